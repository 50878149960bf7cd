package kr.co.quataro.passenger.models.listitem;

import kr.co.quataro.passenger.models.parcelable.ModelPlace;

public class PickPlaceListItem extends ListItem implements Comparable<PickPlaceListItem> {
    private ModelPlace place;

    public PickPlaceListItem(ModelPlace place) {
        this.place = place;
    }

    public ModelPlace getPlace() {
        return place;
    }

    public void setPlace(ModelPlace place) {
        this.place = place;
    }

    /**
     * Returns 0 only when both name and address are equal, and 1 otherwise. It never returns a
     * negative value.
     */
    @Override
    public int compareTo(PickPlaceListItem pickPlaceListItem) {
        //Name, Address

        return place.getName().equals(pickPlaceListItem.getPlace().getName())
                && getPlace().getAddress().equals(pickPlaceListItem.getPlace().getAddress()) ? 0 : 1;
    }
}
