/*
 * Loads a user's profile data through ProfileRepository and publishes it to the UI as LiveData,
 * and writes profile changes such as photo, username, points, genres and subscription tag back
 * through records the repository returns. Each load method launches a coroutine and branches on
 * Resource.Success or Resource.Error. On success it maps each returned record into a model, fills
 * a private mutable buffer, posts the result with postValue and sets its loading flag to false.
 * Write methods change fields on the returned record with put, increment or addUnique and then
 * call saveInBackground. Point spending relies on thresholds: a username change needs at least
 * 2500 and a random harem draw needs at least 500.
 */
package com.aldevel.test.domain.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldevel.test.data.Resource
import com.aldevel.test.data.model.FavoriteModel
import com.aldevel.test.data.model.HaremKarakterModel
import com.aldevel.test.data.model.HaremModel
import com.aldevel.test.data.model.Result
import com.aldevel.test.data.model.UserModel
import com.aldevel.test.domain.repository.ProfileRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val userRepository: ProfileRepository
) : ViewModel() {
    /**
     * Filled only by getUser; observers read it through userList.
     */
    private val _userList = MutableLiveData<List<UserModel>>()
    /**
     * Cleared and refilled on each successful getUser, then copied with toList before posting, so
     * observers get a snapshot that a later refill does not change.
     */
    private val listOfUserList: MutableList<UserModel> = mutableListOf()
    val userList: LiveData<List<UserModel>> = _userList
    private val _recommendedAnimeList = MutableLiveData<List<Result>>()
    /**
     * Rebuilt on each successful getRecommendedAnime and posted as a toList copy.
     */
    private val listOfRecommendedAnime: MutableList<Result> = mutableListOf()

    val recommendedAnimeList: LiveData<List<Result>> =
        _recommendedAnimeList
    private val _favoriteAnimeList =
        MutableLiveData<List<FavoriteModel>>()
    private val listOfFavoriteAnime: MutableList<FavoriteModel> = mutableListOf()

    val favoriteAnimeList : LiveData<List<FavoriteModel>> =
        _favoriteAnimeList
    /**
     * Starts false, but init sets it to true; getUserFavorite clears it on both success and error.
     */
    val favoriteLoading = MutableLiveData<Boolean>(false)

    val _haremAnimeList =
        MutableLiveData<List<HaremModel>>()
    private val listOfHaremAnime: MutableList<HaremModel> = mutableListOf()
    val haremAnimeList: LiveData<List<HaremModel>> =
        _haremAnimeList
    /**
     * Set true in init and cleared by getUserHarem on either outcome.
     */
    val haremLoading = MutableLiveData<Boolean>(false)

    private val _haremRandomList =
        MutableLiveData<List<HaremKarakterModel>>()
    private val listOfRandomHaremAnime: MutableList<HaremKarakterModel> = mutableListOf()
    val haremRandomList: LiveData<List<HaremKarakterModel>> = _haremRandomList
    /**
     * Cleared only when getRandomHarem posts a list; the error branch and the low-points branch
     * leave it unchanged.
     */
    val haremRandomLoading = MutableLiveData<Boolean>(false)

    /**
     * Set true in init and cleared by getUser on success or error.
     */
    val isLoading = MutableLiveData<Boolean>(false)
    val recommendedLoading = MutableLiveData<Boolean>(false)
    /**
     * Set true in init; updateUserName posts true when the rename is accepted and false when statu
     * is below 2500.
     */
    val listenerToPoint = MutableLiveData<Boolean>(false)
    /**
     * Set true in init; only getRandomHarem changes it, and only to false when the user has fewer
     * than 500 points.
     */
    val listenerToPointHarem = MutableLiveData<Boolean>(false)

    /**
     * Flags are set with value because construction runs on the main thread, so observers see
     * loading state before any result arrives. Only harem and favorites load here; getUser and
     * getRecommendedAnime need arguments and must be called by the owner.
     */
    init {
        isLoading.value = true
        recommendedLoading.value =true
        favoriteLoading.value = true
        haremLoading.value = true
        haremRandomLoading.value = true
        listenerToPoint.value = true
        listenerToPointHarem.value = true
        getUserHarem()
        getUserFavorite()
    }

    /**
     * Runs on Dispatchers.Default. Each string field is wrapped in a string template, so a missing
     * value becomes the text "null" instead of a Kotlin null; for example, an absent email is
     * stored as "null".
     */
    fun getUser(userId:String) {
        System.out.println(isLoading.value)
        viewModelScope.launch(Dispatchers.Default) {
            when (val resp = userRepository.getUserAllInfo(userId)) {
                is Resource.Success -> {
                    listOfUserList.clear()
                    // If data is null, the buffer stays empty, an empty list is posted and
                    // isLoading is still cleared.
                    resp.data?.let { listUser ->
                        listUser.forEach {
                            // Arguments are positional, so their order must match the UserModel
                            // constructor. The three list fields use nullable casts, so an absent
                            // key yields null and a value of another type throws.
                            listOfUserList.add(
                                UserModel(

                                    "${it.getString("OneSignalId")}",
                                    it.getBoolean("admin"),
                                    it.getInt("aylikPuan"),
                                    it.getBoolean("banned"),
                                    it.getBoolean("bildirimKontrol"),
                                    it.getInt("bolumIzlendi"),
                                    "${it.getString("border")}",
                                    it.getInt("coin"),
                                    "${it.getString("createdAt")}",
                                    "${it.getString("device_id")}",
                                    "${it.getString("email")}",
                                    "${it.getString("gif")}",
                                    "${it.getString("hakkinda")}",
                                    it.getBoolean("hileci"),
                                    it.getBoolean("mod"),
                                    it.objectId,
                                    "${it.getString("profilResmi")}",
                                    it.getBoolean("reklam"),
                                    it.getInt("statu"),
                                    "${it.getString("tag")}",
                                    "${it.getString("updateAt")}",
                                    "${it.getString("username")}",
                                    it.getInt("level"),
                                    it.get("takipEttiklerim") as ArrayList<String>?,
                                    it.get("takipEdenler") as ArrayList<String>?,
                                    it.get("Watchedgenres") as ArrayList<String>?
                                )
                            )
                        }

                    }
                    // postValue is needed because this runs off the main thread; the value reaches
                    // observers later on the main thread.
                    _userList.postValue(listOfUserList.toList())
                    isLoading.postValue(false)
                }
                is Resource.Error -> {
                    isLoading.postValue(false)
                }
            }
        }
    }
    /**
     * Same pattern as getUser, building one Result per record and clearing recommendedLoading on
     * either outcome.
     */
    fun getRecommendedAnime(genre:String) {
        System.out.println(isLoading.value)
        viewModelScope.launch(Dispatchers.Default) {
            when (val resp = userRepository.getRecommendedAnime(genre)) {
                is Resource.Success -> {
                    listOfRecommendedAnime.clear()
                    resp.data?.let { listAnime ->
                        listAnime.forEach { parseObject ->


                            val bolumler = parseObject.get("Bolumler") as List<String>
                            // getString and the later get calls are all wrapped in templates, so
                            // missing text fields become "null".
                            val diziAdi = "${parseObject.getString("DiziAdi")}"
                            val downloadUrl = "${parseObject.get("DownloadUrl")}"
                            val kapakVideo = parseObject.get("KapakVideo") as List<String>
                            val konu = "${parseObject.get("Konu")}"
                            val like = parseObject.get("Like") as Int
                            val resimUrl = "${parseObject.get("ResimUrl")}"
                            val statu = "${parseObject.get("Statu")}"
                            val tur = "${parseObject.get("Tur")}"
                            val unlike = parseObject.get("Unlike") as Int
                            val animeKapakList = parseObject.get("animeKapakList") as List<String>
                            val createdAt = "${parseObject.get("createdAt")}"
                            val date = parseObject.get("date") as Date
                            val eklendimi = parseObject.get("eklendimi") as Int
                            val fansub = parseObject.get("fansub") as List<String>
                            val gunlukIzlenme = parseObject.get("gunlukIzlenme") as Int
                            val myAnime = parseObject.get("myAnime") as Int
                            val objectId = parseObject.objectId
                            val tiklenmeSayisi =
                                parseObject.get("tiklenmeSayisi") as Int
                            // Reads the key "updateAt", the same key getUser uses for its update
                            // time.
                            val updatedAt = "${parseObject.get("updateAt")}"
                            val videos = parseObject.get("videos") as List<String>
                            val recommendations =
                                parseObject.get("recommendations") as List<Int>

                            // Positional arguments; the order must match the Result constructor,
                            // including statu before tur.
                            listOfRecommendedAnime.add(
                                Result(
                                    bolumler,
                                    diziAdi,
                                    downloadUrl,
                                    kapakVideo,
                                    konu,
                                    like,
                                    resimUrl,
                                    statu, tur,
                                    unlike,
                                    animeKapakList,
                                    createdAt,
                                    date,
                                    eklendimi,
                                    fansub,
                                    gunlukIzlenme,
                                    myAnime,
                                    objectId,
                                    tiklenmeSayisi,
                                    updatedAt,
                                    videos,
                                    recommendations
                                )
                            )

                        }
                    }
                    _recommendedAnimeList.postValue(listOfRecommendedAnime.toList())
                    recommendedLoading.postValue(false)
                }
                is Resource.Error -> {
                    recommendedLoading.postValue(false)
                }
            }
        }
    }

    /**
     * Runs on Dispatchers.IO. FavoriteModel receives the getString results directly, without
     * templates.
     */
    fun getUserFavorite() {
        viewModelScope.launch(Dispatchers.IO) {
            when (val resp = userRepository.getFavorites()) {
                is Resource.Success -> {
                    resp.data?.let { favorites ->
                        favorites.forEach {
                            listOfFavoriteAnime.add(
                                FavoriteModel(
                                    it.getString("DiziAdi"),
                                    it.getString("ResimUrl"),
                                    it.getString("oneSignalId"),
                                    it.getString("users"),
                                    it.getInt("eklendimi")
                                )
                            )
                        }

                    }
                    // favoriteLoading is cleared after the list is posted, so a loading observer
                    // turning false can expect the list to be queued already.
                    _favoriteAnimeList.postValue(listOfFavoriteAnime)
                    favoriteLoading.postValue(false)
                }
                is Resource.Error -> {
                    favoriteLoading.postValue(false)
                }
            }
        }
    }

    /**
     * Runs on Dispatchers.IO and maps each record to HaremModel with raw getString values.
     */
    fun getUserHarem() {
        viewModelScope.launch(Dispatchers.IO) {
            when (val resp = userRepository.getHarem()) {
                is Resource.Success -> {
                    resp.data?.let { listHarem ->
                        listHarem.forEach{
                            listOfHaremAnime.add(
                                HaremModel(
                                    it.getString("KarakterResmi"),
                                    it.getString("KarakterIsmi"),
                                    it.getString("users"),
                                    it.getString("isim")
                                )
                            )
                        }
                    }
                    _haremAnimeList.postValue(listOfHaremAnime)
                    haremLoading.postValue(false)
                    // postValue takes effect later on the main thread, so the size read here can
                    // still be the earlier value or null.
                    System.out.println("haremListSize::: ${_haremAnimeList.value?.size}")

                }
                is Resource.Error -> {
                    System.out.println("hataViewModelHarem")
                    haremLoading.postValue(false)
                }
            }
        }
    }

    /**
     * Only the stored record changes; neither userList nor any other LiveData is refreshed, so a
     * new photo shows only after getUser runs again.
     */
    fun updateProfilePhoto(resimUrl: String) {
        viewModelScope.launch(Dispatchers.IO) {
            when (val resp = userRepository.updateProfile()) {
                is Resource.Success -> {
                    resp.data?.put("profilResmi", resimUrl)
                    resp.data?.saveInBackground()
                    System.out.println("resim-degisti")
                }
                is Resource.Error -> {
                    System.out.println("hataUpdate")
                }
            }

        }
    }

    /**
     * Renaming costs 2500 points. With statu 3000, the name is saved and 2500 is deducted, leaving
     * 500; with 2499, only listenerToPoint(false) is posted.
     */
    fun updateUserName(newName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            when (val resp = userRepository.updateUserName()) {

                is Resource.Success -> {
                    // The !! throws if data is null.
                    if(resp.data?.getInt("statu")!! >= 2500){
                        listenerToPoint.postValue(true)
                        resp.data?.put("username", newName)
                        resp.data?.saveInBackground()
                        // Starts a separate coroutine that fetches a fresh record, so the point
                        // deduction is saved apart from the name change.
                        updateUserPoint(-2500)
                        System.out.println("username-degisti")
                    }else {
                        listenerToPoint.postValue(false)
                    }
                }
                is Resource.Error -> {
                    System.out.println("hataUpdate")
                }
            }

        }
    }

    /**
     * Adds the chosen character to the user's harem and then deducts 500 points.
     */
    fun addCharacterUserHarem(
        isim: String,
        karakterResmi: String,
        karakterIsmi: String,
        userId: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The point value read here is only printed; the 500-point comparison happens in
            // getRandomHarem.
            val userPoint = userRepository.getUserPoint()
            System.out.println(userPoint)
            userRepository.addCharacterToUserHarem(isim, karakterResmi, karakterIsmi, userId)
            updateUserPoint(-500)
        }
    }

    fun getRandomHarem() {
        // Clearing happens on the calling thread before the coroutine starts, so each call begins
        // with an empty buffer.
        listOfRandomHaremAnime.clear()
        viewModelScope.launch(Dispatchers.IO) {
            when (val resp = userRepository.randomHarem()) {
                is Resource.Success -> {
                    val userPoint = userRepository.getUserPoint()
                    // The draw requires at least 500 points. With 499, nothing is posted and only
                    // listenerToPointHarem(false) is sent.
                    if (userPoint >= 500) {
                        resp.data?.let { listHarem ->
                            listHarem.forEach{
                                listOfRandomHaremAnime.add(
                                    HaremKarakterModel(
                                        "${ it.getString("foto")}",
                                        "${ it.getString("isim")}",
                                        it.getInt("puan")
                                    )
                                )
                            }
                        }
                        _haremRandomList.postValue(listOfRandomHaremAnime.toList())
                        haremRandomLoading.postValue(false)
                        System.out.println("haremRandomListSize::: ${_haremRandomList.value?.size}")
                    }else {
                        listenerToPointHarem.postValue(false)

                    }
                }
                is Resource.Error -> {
                    // Neither haremRandomLoading nor any listener is updated on error.
                    System.out.println("hataViewModelHarem")
                }
            }
        }
    }

    /**
     * A negative amount deducts points; for example, -500 lowers both statu and aylikPuan by 500.
     * viewModelScope without a dispatcher runs on the main dispatcher.
     */
    fun updateUserPoint(amount: Int) {
        viewModelScope.launch {
            // The result is used without checking for Success or Error; if data is null, no field
            // changes and nothing is saved.
            val resp = userRepository.updateUserPoint()
            resp.data?.increment("statu", amount)
            resp.data?.increment("aylikPuan", amount)
            resp.data?.saveInBackground()
        }
    }
    /**
     * Fetches the record through updateUserPoint like the point methods, but changes only the
     * watched episode count.
     */
    fun updateUserWatchedAnimeCount(amount: Int) {
        viewModelScope.launch {
            val resp = userRepository.updateUserPoint()
            resp.data?.increment("bolumIzlendi", amount)
            resp.data?.saveInBackground()
        }
    }

    /**
     * Changes the same two fields as updateUserPoint by the same amount, so both methods have the
     * same effect.
     */
    fun updateUserMonthlyPoint(amount: Int) {
        viewModelScope.launch {
            val resp = userRepository.updateUserPoint()
            resp.data?.increment("aylikPuan", amount)
            resp.data?.increment("statu", amount)
            resp.data?.saveInBackground()
        }
    }

    /**
     * Adds the genre to Watchedgenres with addUnique; getUser reads this list back into UserModel.
     */
    fun addGenre(genre:String){
        viewModelScope.launch {
            val response = userRepository.updateProfile()
            response.data?.addUnique("Watchedgenres",genre)
            response.data?.saveInBackground()
            System.out.println("genre Kaydedildi!")
        }
    }

    /**
     * Returns the current time moved by afterDate days, and asynchronously stores that time as
     * subDate along with the tag and purchase token. The caller gets the date immediately, before
     * the save has run.
     */
    fun updateUserTagAndDate(tag: String, afterDate:Int, token: String): Date {
        val tarih = Date()
        // Both formatters are used only for the printed output; the stored value is the Date
        // itself.
        val formatlı = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val c: Calendar = Calendar.getInstance()
        c.apply {
            // Calendar.add carries across month and year boundaries, so adding 30 days late in the
            // year gives a date in the next year, with the same clock time. A negative afterDate
            // moves the date back.
            add(Calendar.DAY_OF_YEAR, afterDate)
        }
        val formatlı2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val resultDate = c.time
        val subtotal = formatlı.format(tarih)
        val uygulanadGun = formatlı2.format(resultDate)
        println(subtotal)
        print(uygulanadGun)
        print(resultDate)
        viewModelScope.launch {
            val response = userRepository.updateProfile()
            response.data?.put("tag", tag)
            // resultDate is the same instance the method returns, so the caller sees exactly the
            // value stored as subDate.
            response.data?.put("subDate",resultDate)
            response.data?.put("purchaseToken",token)
            response.data?.saveInBackground()
            System.out.println("tag Kaydedildi!")
        }
        return resultDate
    }
}
