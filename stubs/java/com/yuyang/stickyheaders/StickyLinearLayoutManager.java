// Stand-in for the sticky-headers library's layout manager (no registry here serves that library):
// a plain vertical LinearLayoutManager holding its data provider; headers scroll with the rows.
package com.yuyang.stickyheaders;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class StickyLinearLayoutManager extends LinearLayoutManager {

    private final AdapterDataProvider headerHandler;

    public StickyLinearLayoutManager(Context context, AdapterDataProvider headerHandler) {
        super(context, VERTICAL, false);
        this.headerHandler = headerHandler;
    }
}
