package com.dorrilor.yummy.android.ui.address;

import com.dorrilor.yummy.android.ui.address.model.AddressItem;

/**
 * EventBus payload for address changes. Operate codes are 0 = added, 1 = deleted, 2 = edited or
 * selected; address is the item concerned.
 */
public class AddressEvent {
    /**
     * Stored as given; nothing here limits it to 0, 1 or 2, so a receiver decides what any other
     * code means.
     */
    private int operate;
    private AddressItem address;

    public int getOperate() {
        return operate;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    public AddressItem getAddress() {
        return address;
    }

    public void setAddress(AddressItem address) {
        this.address = address;
    }
}
