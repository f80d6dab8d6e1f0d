/*
 * Enum of click effects, each with an int code: RIPPLE is 0 and NORMAL is 1.
 */
package com.nightonke.boommenu.Types;

public enum ClickEffectType {

    RIPPLE(0), NORMAL(1);

    ClickEffectType(int type) { this.type = type; }

    int type;

}
