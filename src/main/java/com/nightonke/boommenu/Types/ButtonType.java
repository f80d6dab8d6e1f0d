/*
 * Enum of boom menu button shapes, each paired with an int code.
 */
package com.nightonke.boommenu.Types;

public enum ButtonType {

    CIRCLE(0), HAM(1);

    ButtonType(int type) { this.type = type; }

    int type;

}
