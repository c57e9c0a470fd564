package com.quavovik.securekeygens.api;

import c.f.c.i_2;

import g.g0;
import g.y;
import g.z;

import i.b0;
import i.d_2;
import i.g0.a.a_2;
import i.h0.l;
import i.h0.o;
import i.h0.q;

public class RetrofitClient2 {
    public static b0 retrofit;
    public static PostService postService;

    public static PostService getPostService() {
        if (postService != null) {
            return postService;
        }

        z.b_2 okHttpClientBuilder = new z.b_2();

        z client = new z(okHttpClientBuilder);

        if (retrofit == null) {
            b0.b_2 retrofitBuilder = new b0.b_2();
            retrofitBuilder.a("https://image.backend.example/api/");

            i_2 gson = new i_2();
            a_2 gsonConverterFactory = new a_2(gson);
            retrofitBuilder.d.add(gsonConverterFactory);

            retrofitBuilder.b = client;
            retrofit = retrofitBuilder.b();
        }

        postService = retrofit.b(PostService.class);
        return postService;
    }

    public interface PostService {

        @l
        @o("update_customer_details")
        d_2 <CommonPost> update_customer_details(@q y.b_2 image,@q("honeypot") g0 des_honeypot, @i.h0.i_2("Authorization") String oauth);


        @l
        @o("update_customer_signature")
        d_2 <CommonPost> update_customer_signature(@q y.b_2 image,@q("honeypot") g0 des_honeypot, @i.h0.i_2("Authorization") String oauth);

        @l
        @o("update_retailer_signature")
        d_2 <CommonPost> update_retailer_signature(@q y.b_2 image,@q("honeypot") g0 des_honeypot, @i.h0.i_2("Authorization") String oauth);


        @l
        @o("update_retailer_qr")
        d_2 <CommonPost> update_retailer_qr(@q y.b_2 image,@q("honeypot") g0 des_honeypot, @i.h0.i_2("Authorization") String oauth);

        @l
        @o("update_retailer_ad")
        d_2 <CommonPost> update_retailer_ad(@q y.b_2 image,@q("honeypot") g0 des_honeypot, @q("account_id") g0 des_honeypot2,@i.h0.i_2("Authorization") String oauth);

    }
}
