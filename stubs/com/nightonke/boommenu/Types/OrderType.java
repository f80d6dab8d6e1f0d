// A small replacement of BoomMenu 1.x (com.nightonke.boommenu), written from NowShow's calls, because no registry serves the library.
package com.nightonke.boommenu.Types;

public enum OrderType {

    DEFAULT(0);

    OrderType(int type) { this.type = type; }

    int type;

}
