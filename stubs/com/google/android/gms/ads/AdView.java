// Stand-in for the ad service's banner: a plain grey strip that keeps the request it loads;
// pausing (b), resuming (c) and destroying (a) have nothing to do here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import b.c.b.a.a.c_2;

public class AdView extends View {
    public c_2 request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFBDBDBD);
    }

    public void a(c_2 adRequest) {
        request = adRequest;
    }

    public void b() {
    }

    public void c() {
    }

    public void a() {
    }
}
