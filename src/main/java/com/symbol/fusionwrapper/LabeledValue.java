/*
 * Holds a label and a detail string that never change after construction; toString renders them as
 * label [detail], and only the detail has a getter.
 */
package com.symbol.fusionwrapper;

public final class LabeledValue {
    private String label;
    private String detail;

    public LabeledValue(String label, String detail) {
        this.label = label;
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }

    @Override
    public String toString() {
        return label + " [" + detail + "]";
    }
}
