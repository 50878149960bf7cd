/*
 * Turns one ride-history record from the server response into display strings for a list row.
 * These are a date label with weekday, car and phone numbers, and the boarding and alighting
 * places with their times. setModel does all the parsing and formatting; an inner Place pairs a
 * time with an address.
 */
package kr.co.quataro.passenger.models.listitem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kr.co.quataro.passenger.models.tmoney.ResponseModelCallListHistory;

public class BoardingHistoryListItem extends ListItem {
    /**
     * Raw parsed registration time, kept next to the formatted label; it stays null if that parse
     * fails.
     */
    private Date dateOrigin;
    private String date;    //탑승날짜
    private String numberTaxi; //차량번호
    private String numberPhone; //전화번호
    private Place placeDeparture, placeDestination; //출발지, 도착지
    private int extraFee; //추가요금
    /**
     * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday), so index 0 is
     * never read.
     */
    private String[] days = {"", "일", "월", "화", "수", "목", "금", "토"};


    public void setModel(ResponseModelCallListHistory.CallVO vo) {
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        SimpleDateFormat format3 = new SimpleDateFormat("HH:mm", Locale.getDefault());

        // Today and yesterday come from the device clock and are reduced to yyyy.MM.dd text, so
        // the comparison below ignores time of day.
        Calendar calendar = Calendar.getInstance();
        Date todayDate = calendar.getTime();
        calendar.add(Calendar.DATE, -1);
        Date yesterdayDate = calendar.getTime();
        String strToday = format2.format(todayDate);
        String strYesterday = format2.format(yesterdayDate);
        try {
            Date date = format1.parse(vo.getRegdate());
            dateOrigin = date;
            calendar.setTime(date);
            Integer integer = calendar.get(Calendar.DAY_OF_WEEK);
            String strDate = format2.format(date);
            // A ride on today's date gets the today label, and one on yesterday's date gets the
            // yesterday label; older rides keep yyyy.MM.dd. A Monday ride today gives "오늘 (월)".
            if (strToday.equals(strDate)) {
                strDate = "오늘";
            } else if (strYesterday.equals(strDate)) {
                strDate = "어제";
            }
            setDate(strDate + " (" + days[integer] + ")");
            setNumberTaxi(vo.getCarnumber());
            setNumberPhone(vo.getPhonenumber());
            // Times are parsed as yyyy-MM-dd HH:mm:ss and shown as HH:mm, so one ending 14:05:30
            // becomes 14:05. Departure uses the start address and destination the get-off address.
            setPlaceDeparture(new Place(format3.format(format1.parse(vo.getGeton_time())), vo.getStart()));
            setPlaceDestination(new Place(format3.format(format1.parse(vo.getGetoff_time())), vo.getGetoff_addr()));
        } catch (ParseException e) {
        }
        // This sits outside the try, so the extra fee is set even when a parse error stops the
        // steps above partway. Fields set before the failing parse keep their new values.
        setExtraFee(vo.getFee_call());
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNumberTaxi() {
        return numberTaxi;
    }

    public void setNumberTaxi(String numberTaxi) {
        this.numberTaxi = numberTaxi;
    }

    public String getNumberPhone() {
        return numberPhone;
    }

    public void setNumberPhone(String numberPhone) {
        this.numberPhone = numberPhone;
    }

    public Place getPlaceDeparture() {
        return placeDeparture;
    }

    public void setPlaceDeparture(Place placeDeparture) {
        this.placeDeparture = placeDeparture;
    }

    public Place getPlaceDestination() {
        return placeDestination;
    }

    public void setPlaceDestination(Place placeDestination) {
        this.placeDestination = placeDestination;
    }

    public int getExtraFee() {
        return extraFee;
    }

    public void setExtraFee(int extraFee) {
        this.extraFee = extraFee;
    }

    public Date getDateOrigin() {
        return dateOrigin;
    }

    public void setDateOrigin(Date dateOrigin) {
        this.dateOrigin = dateOrigin;
    }

    /**
     * Non-static inner class, so each Place holds a reference to its enclosing item and needs one
     * to be created.
     */
    public class Place {
        private String time, place;

        public Place(String time, String place) {
            this.time = time;
            this.place = place;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }
    }
}
