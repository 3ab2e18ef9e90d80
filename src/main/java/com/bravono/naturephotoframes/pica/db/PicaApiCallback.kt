/*
 * Retrofit callback for download-counter requests that takes no action on either a response or a
 * failure.
 */
package com.bravono.naturephotoframes.pica.db

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PicaApiCallback internal constructor() : Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {

    }

    override fun onFailure(call: Call<Any>, t: Throwable) {

    }
}
