// A small replacement of BoomMenu 1.x (com.nightonke.boommenu), written from NowShow's calls, because no registry serves the library.
package com.nightonke.boommenu.Types;

public enum BoomType {

    LINE(0), PARABOLA(1), HORIZONTAL_THROW(2), PARABOLA_2(3), HORIZONTAL_THROW_2(4);

    BoomType(int type) { this.type = type; }

    int type;

}
