/*
 * Inserts a list of frame items through the repository's shared DAO and swallows any exception the
 * insert throws.
 */
package com.bravono.naturephotoframes.pica.db

import app.model.FrameItem

internal class SavePicasTask internal constructor(private val picaList: ArrayList<FrameItem>) : Runnable {
    override fun run() {
        try{
            PicaRepository.picaDao.insertPicas(picaList)
        }catch (ignore : Exception){

        }

    }
}
