// A small replacement of BoomMenu 1.x (com.nightonke.boommenu), written from NowShow's calls, because no registry serves the library.
package com.nightonke.boommenu.Types;

public enum PlaceType {

    CIRCLE_6_1(0), CIRCLE_6_2(1), CIRCLE_6_3(2), CIRCLE_6_4(3), CIRCLE_6_5(4), CIRCLE_6_6(5);

    PlaceType(int type) { this.type = type; }

    int type;

}
