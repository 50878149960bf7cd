/*
 * Stores one favorite slot, either an empty numbered slot or a registered place with a nickname.
 * The slot is saved to and loaded from JSON with Gson.
 */
package kr.co.quataro.passenger.models.listitem;

import com.google.gson.Gson;

import kr.co.quataro.passenger.models.parcelable.ModelPlace;

public class FavoriteListItem extends ListItem {
    private Mode mode;
    private String nickname;
    private ModelPlace place;

    public FavoriteListItem() {
    }

    public FavoriteListItem(int index, Mode mode) {
        // Only Empty sets anything; index 0 gives a nickname ending in 1. Any other mode leaves
        // mode, nickname and place all null.
        if (mode == Mode.Empty) {
            setMode(Mode.Empty);
            setNickname("즐겨찾기 이름 " + (index + 1));
            setPlace(new ModelPlace("즐겨찾기를 등록해 보세요.", "즐겨찾기를 등록해 보세요."));
        }
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public ModelPlace getPlace() {
        return place;
    }

    public void setPlace(ModelPlace place) {
        this.place = place;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * Parses the JSON into a new object, then copies its three fields onto this one and returns
     * this, so the caller's own reference is updated in place. Malformed JSON makes Gson throw.
     */
    public FavoriteListItem fromJson(String json) {
        FavoriteListItem favoriteListItem = new Gson().fromJson(json, FavoriteListItem.class);
        setMode(favoriteListItem.getMode());
        setNickname(favoriteListItem.getNickname());
        setPlace(favoriteListItem.getPlace());
        return this;
    }

    public enum Mode {
        Empty, Registered
    }
}
