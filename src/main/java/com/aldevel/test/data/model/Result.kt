package com.aldevel.test.data.model

import java.util.Date

/**
 * One DataVideo row (an anime). date is java.util.Date, not this package's Date model.
 */
data class Result(
    val bolumler: List<String>,
    val diziAdi: String,
    val downloadUrl: String,
    val kapakVideo: List<String>,
    val konu: String,
    val like: Int,
    val resimUrl: String,
    val statu: String,
    val tur: String,
    val unlike: Int,
    val animeKapakList: List<String>,
    val createdAt: String,
    val date: Date,
    val eklendimi: Int,
    val fansub: List<String>,
    val gunlukIzlenme: Int,
    val myAnime: Int,
    val objectId: String,
    val tiklenmeSayisi: Int,
    val updateAt: String,
    val videos: List<String>,
    val recommendations: List<Int>
)
