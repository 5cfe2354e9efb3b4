/*
 * Loads a list of anime from NewsRepository when created and exposes it, together with a loading
 * flag, as LiveData. init raises isLoading and starts getNewAnime. That method converts each
 * record the repository returns into a Result on a background dispatcher, reading each field by
 * key, then posts the list and clears the flag. calcDominantColor is independent of the list: it
 * runs Palette on an image and hands two colors to a callback.
 */
package com.aldevel.test.domain.viewmodel

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.palette.graphics.Palette
import com.aldevel.test.data.Resource
import com.aldevel.test.data.model.Result
import com.aldevel.test.domain.repository.NewsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class NewViewModel @Inject constructor(
    private val newsRepository: NewsRepository
): ViewModel() {

    private val _animeList = MutableLiveData<List<Result>>()
    /**
     * Results accumulate here, and this same list instance is what gets posted to _animeList.
     */
    private val list = mutableListOf<Result>()
    val animeList :  LiveData<List<Result>> =  _animeList
    val color = MutableLiveData<Palette>()
    val isLoading = MutableLiveData(false)


    init {
        // The value setter must run on the main thread; the later updates come from
        // Dispatchers.Default and therefore use postValue.
        isLoading.value= true
            getNewAnime()
    }

    private fun getNewAnime() {
        println(isLoading.value)

        viewModelScope.launch(Dispatchers.Default) {
            when (val response = newsRepository.getNewAnime()) {
                is Resource.Success -> {

                    // Generic casts such as as List<String> check only for List, not its elements.
                    // A missing key or a value of another type makes a cast such as as Int or as
                    // Date throw, ending the coroutine before anything is posted. The string
                    // fields use templates, so a missing key there becomes the text "null".
                    response.data?.forEach {anime ->

                        list.add(
                            Result(
                                bolumler = anime.get("Bolumler") as List<String>,
                                diziAdi = "${anime.getString("DiziAdi")}",
                                downloadUrl = "${anime.get("DownloadUrl")}",
                                kapakVideo = anime.get("KapakVideo") as List<String>,
                                konu = "${anime.get("Konu")}",
                                like = anime.get("Like") as Int,
                                resimUrl ="${anime.get("ResimUrl")}",
                                statu = "${anime.get("Statu")}",
                                tur = "${anime.get("Tur")}",
                                unlike = anime.get("Unlike") as Int,
                                animeKapakList = anime.get("animeKapakList") as List<String>,
                                createdAt = "${anime.get("createdAt")}",
                                date = anime.get("date") as Date,
                                eklendimi = anime.get("eklendimi") as Int,
                                fansub = anime.get("fansub") as List<String>,
                                gunlukIzlenme = anime.get("gunlukIzlenme") as Int,
                                myAnime = anime.get("myAnime") as Int,
                                objectId = anime.objectId,
                                tiklenmeSayisi = anime.get("tiklenmeSayisi") as Int,
                                updateAt = "${anime.get("updateAt")}",
                                videos = anime.get("videos") as List<String>,
                                recommendations = anime.get("recommendations") as List<Int>
                            )
                        )
                    }

                    _animeList.postValue(list)
                    isLoading.postValue(false)
                    // postValue hands the value to the main thread later, so _animeList.value may
                    // still be the older value here.
                    println("viewModelNew::"+_animeList.value?.size)
                }

                is Resource.Error -> {
                    // On error the list is left as it was; only the loading flag is cleared.
                    isLoading.postValue(false)
                }

            }
        }
    }

    fun calcDominantColor(drawable: Drawable, onFinish: (Color,Color) -> Unit) {
        // The drawable must be a BitmapDrawable; its bitmap is copied as mutable ARGB_8888 before
        // analysis.
        val bmp = (drawable as BitmapDrawable).bitmap.copy(Bitmap.Config.ARGB_8888, true)
        // If a swatch is missing, 0 is kept, and Color.valueOf(0) gives transparent black.
        var result= 0
        var resultMuted= 0
        // generate with a listener works asynchronously, so onFinish is called only after
        // calcDominantColor has returned.
        Palette.from(bmp).generate { palette ->
            palette?.dominantSwatch?.rgb?.let { colorValue ->
                result=colorValue
            }
            palette?.lightMutedSwatch?.rgb?.let { colorValue ->
                resultMuted=colorValue
            }

            onFinish(Color.valueOf(result),Color.valueOf(resultMuted))
        }
    }

}
