/*
 * Wraps a list of AllocConfig entries, each holding alloc_idx, alloc_range_in and wait_time as
 * Strings, so any numeric use needs parsing by the caller.
 */
package kr.co.quataro.passenger.models.tmoney;

import java.util.List;

import kr.co.quataro.passenger.models.DataModel;

public class ResponseModelAllocConfigList extends ResponseModel {

    /**
     * Package-private, so code in the same package can read or replace the list without the
     * accessors. The setter keeps the given List by reference.
     */
    List<AllocConfig> alloc_config_list;

    public List<AllocConfig> getAlloc_config_list() {
        return alloc_config_list;
    }

    public void setAlloc_config_list(List<AllocConfig> alloc_config_list) {
        this.alloc_config_list = alloc_config_list;
    }

    /**
     * A non-static inner class extending DataModel, so constructing one in Java needs an enclosing
     * ResponseModelAllocConfigList instance.
     */
    public class AllocConfig extends DataModel {

        String alloc_idx;

        String alloc_range_in;

        String wait_time;

        public String getAlloc_idx() {
            return alloc_idx;
        }

        public void setAlloc_idx(String alloc_idx) {
            this.alloc_idx = alloc_idx;
        }

        public String getAlloc_range_in() {
            return alloc_range_in;
        }

        public void setAlloc_range_in(String alloc_range_in) {
            this.alloc_range_in = alloc_range_in;
        }

        public String getWait_time() {
            return wait_time;
        }

        public void setWait_time(String wait_time) {
            this.wait_time = wait_time;
        }
    }
}
