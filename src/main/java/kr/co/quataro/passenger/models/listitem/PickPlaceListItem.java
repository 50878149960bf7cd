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
     * Returns 0 only when both name and address are equal. Otherwise orders by name, then by
     * address.
     */
    @Override
    public int compareTo(PickPlaceListItem pickPlaceListItem) {
        //Name, Address

        int byName = place.getName().compareTo(pickPlaceListItem.getPlace().getName());
        if (byName != 0) {
            return byName;
        }
        return getPlace().getAddress().compareTo(pickPlaceListItem.getPlace().getAddress());
    }
}
