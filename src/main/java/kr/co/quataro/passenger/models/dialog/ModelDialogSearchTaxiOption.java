/*
 * Holds the options of a taxi search: which taxi kinds are selected, that selection as display
 * text, and a distance range type. Unlike the other dialog models, it does not extend DataModel.
 */
package kr.co.quataro.passenger.models.dialog;

import kr.co.quataro.passenger.models.TypeDistance;

public class ModelDialogSearchTaxiOption {
    private int id;
    private boolean[] taxiSelected;
    /**
     * Set separately from taxiSelected; nothing here keeps this text in step with the flags.
     */
    private String taxiSelectedString;
    private TypeDistance typeDistance;

    public String getTaxiSelectedString() {
        return taxiSelectedString;
    }

    public void setTaxiSelectedString(String taxiSelectedString) {
        this.taxiSelectedString = taxiSelectedString;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean[] getTaxiSelected() {
        return taxiSelected;
    }

    public void setTaxiSelected(boolean[] taxiSelected) {
        this.taxiSelected = taxiSelected;
    }

    public TypeDistance getTypeDistance() {
        return typeDistance;
    }

    public void setTypeDistance(TypeDistance typeDistance) {
        this.typeDistance = typeDistance;
    }
}
