package com.renlenix.utils.cache;

import android.content.Context;

import androidx.annotation.h0;

import com.bumptech.glide.load.o.b0.h_2;

import e.b.a.l_2;

public class GlideCache implements e.b.a.t.c {
    @Override public void a(Context context, e.b.a.e_2 builder) {
        // 1024 * 1024 * 100 = 104,857,600 bytes.
        builder.i(new h_2(context, 1024 * 1024 * 100)); //100mb cache
    }

    @Override
    public void b(@h0 Context context, @h0 e.b.a.d_2 glide, @h0 l_2 registry) {
    }
}
