package com.bravono.naturephotoframes.helper;

import f.d0;

import h.u;
import h.z.a.a;

import java.util.concurrent.TimeUnit;

public class RetrofitFactory {

    /**
     * Built once in the static block and shared by every instance buildRetrofit returns. Both
     * timeouts are set to 120 seconds.
     */
    private static d0 httpClient;
    static {
        d0.b_2 builder = new d0.b_2();
        builder.b(120, TimeUnit.SECONDS);
        builder.a(120, TimeUnit.SECONDS);
        httpClient = builder.a();
    }

    /**
     * Builds a new instance on every call. apiUrl is passed to the builder as given.
     */
    public static u buildRetrofit(String apiUrl) {
        d.b.d.g_2 gsonBuilder = new d.b.d.g_2();
        gsonBuilder.b();
        d.b.d.f_2 gson = gsonBuilder.a();

        u.b_2 builder = new u.b_2();
        builder.a(apiUrl);
        builder.a(httpClient);
        builder.a(a.a(gson));

        return builder.a();
    }
}
