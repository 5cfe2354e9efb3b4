/*
 * Shows the signed-in user's profile screen: name, level, monthly points and photo, plus three
 * lists of favorites, harem characters and recommended videos, all fed by ProfileViewModel
 * LiveData. onViewCreated binds the views, asks the view model for the user, attaches the adapters
 * and registers observers, and each user emission then starts genre-based recommendations. A photo
 * change goes through a storage permission request, the gallery picker, onActivityResult turning
 * the picked Uri into a file path through MediaStore, and uploadFile posting a multipart request
 * whose returned link is saved through the view model and Statics.PROFILE_PHOTO. The rename and
 * random-harem dialogs set a view-model flag to true before calling it, then observe that flag and
 * show a toast when it reads false.
 */
package com.aldevel.test.ui.fragment

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.aldevel.test.R
import com.aldevel.test.data.PhotoServiceGenerator
import com.aldevel.test.data.model.HaremModel
import com.aldevel.test.data.model.PhotoModelItem
import com.aldevel.test.data.model.Result
import com.aldevel.test.databinding.FragmentProfileBinding
import com.aldevel.test.domain.viewmodel.ProfileViewModel
import com.aldevel.test.ui.activity.adapter.FavoriteAdapter
import com.aldevel.test.ui.activity.adapter.HaremAdapter
import com.aldevel.test.ui.activity.adapter.YoutubeAdapter
import com.aldevel.test.util.Statics
import com.aldevel.test.util.loadStringChat
import com.aldevel.test.util.makePlaceHolder
import com.bumptech.glide.Glide
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.parse.ParseUser
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@AndroidEntryPoint(BaseFragment::class)
class ProfileFragment : Hilt_ProfileFragment<FragmentProfileBinding>(FragmentProfileBinding::inflate) {

    /**
     * Scoped to this fragment by viewModels(), so the same instance and its LiveData outlive a
     * configuration change, and every observer below is tied to viewLifecycleOwner.
     */
    val profileViewModel: ProfileViewModel by viewModels()

    /**
     * The adapters belong to the fragment instance rather than to its view, so they keep their
     * data when the view is rebuilt; loadAllRc attaches them again each time.
     */
    private val favoriteAdapter = FavoriteAdapter()
    private val haremAdapter = HaremAdapter()
    private val youtubeAdapter = YoutubeAdapter()
    private var upload: ImageButton? = null
    private var btnCapturePicture: Button? = null

    /**
     * Both are assigned in uploadFile just before the request is enqueued; being lateinit, reading
     * either before the first upload throws.
     */
    private lateinit var call: Call<PhotoModelItem>
    private lateinit var body: MultipartBody.Part
    /**
     * Created by initDialog in onViewCreated; showpDialog and hidepDialog must not run before
     * that.
     */
    private lateinit var pDialog: ProgressDialog
    private lateinit var imageView: ImageView
    private lateinit var pickImage: ImageButton

    /**
     * Filesystem path read from the MediaStore DATA column of the picked image.
     */
    private var mediaPath: String? = null

    /**
     * The path uploadFile sends; set from mediaPath after a gallery pick, or from the camera
     * location in the camera branch.
     */
    private var postPath: String? = null

    companion object {
        // Activity request codes
        private const val REQUEST_TAKE_PHOTO = 0
        /**
         * onActivityResult chooses its branch by comparing against these codes, so they must stay
         * distinct from each other.
         */
        private const val CAMERA_PIC_REQUEST = 1111
        private const val REQUEST_PICK_PHOTO = 2
    }

    private var mMediaUri: Uri? = null
    /**
     * Kept across activity recreation through the "file_uri" bundle key, so the camera branch of
     * onActivityResult can still read it.
     */
    private var fileUri: Uri? = null

    /**
     * Order matters: imageView and pickImage are lateinit and used by later listeners, initDialog
     * must run before any upload shows the dialog, and getUser may answer before loadUi observes,
     * which is fine because LiveData hands a new observer its latest value.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imageView = binding.profilePhoto
        pickImage = binding.settings
        // The answer arrives through userList, which loadUi observes to fill the header and start
        // the recommendations.
        profileViewModel.getUser(Statics.CURRENT_USER)

        initDialog()
        loadUi()
        loadAllRc()


        // Two choices: the positive button goes to the permission check and the gallery, the
        // negative one to the rename dialog.
        pickImage.setOnClickListener {
            MaterialDialog(requireContext()).show {
                message(R.string.resimSecTitle)
                positiveButton(R.string.profileButon) {
                    askStoragePermission()
                }
                negativeButton(R.string.isimButon) {
                        showCustomViewDialog()
                }
            }
        }

        // Confirming draws a random character into the user's harem; the toast below only shows
        // when the view model answers false.
        binding.haremText.setOnClickListener {
            MaterialDialog(requireContext()).show {
                message(R.string.harenTitle)
                positiveButton( click = {
                    // The previous draw's answer and observer are cleared, so only this draw's
                    // "too few points" answer shows the toast, once.
                    profileViewModel.listenerToPointHarem.removeObservers(viewLifecycleOwner)
                    profileViewModel.listenerToPointHarem.value = true
                    getRandomHarem()
                    profileViewModel.listenerToPointHarem.observe(viewLifecycleOwner){
                        if(!it){
                            Toast.makeText(requireContext(),"Puan Yetersiz!",Toast.LENGTH_SHORT).show()
                        }
                    }
                }, text = "Anladım")
                // Closing makes no request, so listenerToPointHarem keeps its last value.
                negativeButton(click = {it.cancel()}, text = "Kapat")
            }
        }

        // These register the favorites and harem observers; loadRecommendedVideo only sets the
        // click handler, since the recommended list itself is filled from the userList observer.
        getFavorites()
        getHarem()
        loadRecommendedVideo()



    }

    private fun updateUserName(newName: String) {
        // The rename is requested once per confirmation. The previous answer and observer are
        // cleared first, so the observer only reports this request's "too few points" answer.
        profileViewModel.listenerToPoint.removeObservers(viewLifecycleOwner)
        profileViewModel.listenerToPoint.value = true
        // true, set just above, shows nothing; only a false value coming back from the view model
        // shows the long toast.
        profileViewModel.updateUserName(newName)
        profileViewModel.listenerToPoint.observe(viewLifecycleOwner){
            if(!it){
                Toast.makeText(requireContext(),"Puan Yetersiz! İsim değişimi 2500 Puandır!",Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Defaults to a modal dialog; the custom layout scrolls and gets horizontal padding from the
     * dialog library.
     */
    private fun showCustomViewDialog(dialogBehavior: DialogBehavior = ModalDialog) {
        MaterialDialog(requireContext(), dialogBehavior).show {
            title(R.string.isimSecTitle)
            customView(R.layout.custom_view, scrollable = true, horizontalPadding = true)
            // The typed name is lowercased before updateUserName, so "Name" is sent as "name"; an
            // empty field still sends an empty string.
            positiveButton(null, "Onayla", click = {
                val newName = getCustomView().findViewById<EditText>(R.id.newNameText).text.toString().lowercase()
                updateUserName(newName)
                it.cancel()
            })
            // Cancelling dismisses without reading the field or calling the view model.
            negativeButton(android.R.string.cancel, click = {it.cancel()})

            val customText = getCustomView().findViewById<EditText>(R.id.newNameText)
        }
    }

    //Dosya Upload İşlemleri
    private var mImageFileLocation = ""

    /**
     * Stops with a toast when no path was chosen; otherwise shows the progress dialog and builds
     * the request. Premium Plus users upload any file, and the others only files whose extension
     * is jpeg, jpg or png. Each success or failure callback, and the rejection branch, hides the
     * dialog again.
     */
    private fun uploadFile(userId: String) {
        var fileReq: RequestBody?
        if (postPath == null || postPath == "") {
            Toast.makeText(requireContext(), "lütfen önce bir resim seçin", Toast.LENGTH_LONG).show()

            return
        } else {
            println("girdi")
            showpDialog()
            val file = File(postPath!!)
            val fileUri = Uri.fromFile(file)
            println("file::" + file + " --- +" + fileUri)
            // The extension is what follows the last dot, so dots in folder names do not count.
            val extension: String = fileUri.toString().substringAfterLast(".")
            if (Statics.PREMIUM_PLUS) {
                // getType may give no type for this Uri; the safe call then leaves the media type
                // null, and the body is still built from the file.
                val contentType = this.requireContext().contentResolver.getType(fileUri)

                fileReq = RequestBody.create(contentType?.toMediaTypeOrNull(), file)

                val typeFile = "*/*".toMediaTypeOrNull()
                val fileRequest = RequestBody.create(typeFile, file)

                // The form field is "file" and the filename is the user id plus a fixed suffix, so
                // user "u1" always sends "u1.animesonprofilepic".
                this.body = MultipartBody.Part.createFormData("file", userId+".animesonprofilepic", fileReq)

                // A fixed text part sent alongside the file in the same multipart request.
                val description =
                    RequestBody.create(MultipartBody.FORM, "descriptionString")

                println("file\"; filename=\"" + file.name + "\"" + fileRequest)
                println("launch")
                println(body)
                // upload must return a Call; the !! throws if it gives null.
                this.call =
                    PhotoServiceGenerator.api.upload(
                        description,
                        body
                    )!!

                // enqueue runs the request off the main thread, and Retrofit on Android delivers
                // these callbacks on the main thread, which is why they can touch views.
                call.enqueue(object : Callback<PhotoModelItem?> {
                    override fun onResponse(
                        call: Call<PhotoModelItem?>,
                        response: Response<PhotoModelItem?>,
                    ) {
                        println(response.body()?.link)
                        // An error status or an answer without a link is a failed upload.
                        val link = response.body()?.link ?: return onFailure(call, Throwable(response.message()))
                        // The random query value makes each upload's URL distinct even when the
                        // server returns the same link, so an image cache keyed by URL does not
                        // show the old picture.
                        val randomUUID = UUID.randomUUID()

                        saveProfilePhotoToServer("$link?kes=$randomUUID")
                        // loadUi reads this value, so the next userList emission shows the new
                        // photo.
                        Statics.PROFILE_PHOTO =
                            "$link?kes=$randomUUID"
                        // The dialog is dismissed before the isAdded check, so it closes even when
                        // the screen has been left.
                        hidepDialog()
                        // The profile may have been left during the upload; then nothing is shown.
                        if (!isAdded) return
                        Toast.makeText(requireContext(), "Yükleme başarılı", Toast.LENGTH_SHORT)
                            .show()
                        Log.v("Upload", "success")
                        // These progress views were made visible in onActivityResult before the
                        // upload started.
                        binding.progressProfile.visibility = View.GONE
                        binding.progressText.visibility = View.GONE
                    }

                    // When detached, requireContext would throw, so only the dialog is dismissed.
                    override fun onFailure(call: Call<PhotoModelItem?>, t: Throwable) {
                        if (!isAdded) return hidepDialog()
                        Toast.makeText(requireContext(), "Yükleme başarısız", Toast.LENGTH_SHORT)
                            .show()
                        Log.e("Upload error:", t.message.toString())
                        binding.progressProfile.visibility = View.GONE
                        binding.progressText.visibility = View.GONE
                        hidepDialog()
                    }
                })
            } else {
                // The match is exact on the text after the last dot: "photo.png" is accepted and
                // "anim.gif" is rejected.
                when {
                    extension == "jpeg" || extension == "jpg" || extension == "png" -> {
                        val contentType = this.requireContext().contentResolver.getType(fileUri)

                        fileReq = RequestBody.create(contentType?.toMediaTypeOrNull(), file)

                        val typeFile = "*/*".toMediaTypeOrNull()
                        val fileRequest = RequestBody.create(typeFile, file)

                        this.body = MultipartBody.Part.createFormData("file", userId+".animesonprofilepic", fileReq)

                        val description =
                            RequestBody.create(MultipartBody.FORM, "descriptionString")

                        println("file\"; filename=\"" + file.name + "\"" + fileRequest)
                        println("launch")
                        println(body)
                        this.call =
                            PhotoServiceGenerator.api.upload(
                                description,
                                body
                            )!!
                        // Same handling as the Premium Plus branch: link plus random query value,
                        // save, then hide progress.
                        call.enqueue(object : Callback<PhotoModelItem?> {
                            override fun onResponse(
                                call: Call<PhotoModelItem?>,
                                response: Response<PhotoModelItem?>,
                            ) {
                                println(response.body()?.link)
                                val link = response.body()?.link ?: return onFailure(call, Throwable(response.message()))
                                val randomUUID = UUID.randomUUID()
                                saveProfilePhotoToServer("$link?kes=$randomUUID")
                                Statics.PROFILE_PHOTO =
                                    "$link?kes=$randomUUID"
                                hidepDialog()
                                if (!isAdded) return
                                Toast.makeText(requireContext(), "Yükleme başarılı", Toast.LENGTH_SHORT)
                                    .show()
                                Log.v("Upload", "success")
                                binding.progressProfile.visibility = View.GONE
                                binding.progressText.visibility = View.GONE
                            }

                            override fun onFailure(call: Call<PhotoModelItem?>, t: Throwable) {
                                if (!isAdded) return hidepDialog()
                                Toast.makeText(requireContext(), "Yükleme başarısız", Toast.LENGTH_SHORT)
                                    .show()
                                Log.e("Upload error:", t.message.toString())
                                binding.progressProfile.visibility = View.GONE
                                binding.progressText.visibility = View.GONE
                                hidepDialog()
                            }
                        })
                    }
                    else -> {
                        // No request is sent; the progress views and dialog are hidden here
                        // because no callback will run.
                        Toast.makeText(requireContext(),"Gifleri sadece Premium Plus kullanıcıları seçebilir!",Toast.LENGTH_LONG).show()
                        binding.progressProfile.visibility = View.GONE
                        binding.progressText.visibility = View.GONE
                        hidepDialog()
                    }
                }
            }
        }

    }

    /**
     * Cancelable, so the user can dismiss it with back while the request keeps running and its
     * callbacks still fire.
     */
    protected  fun initDialog() {
        pDialog = ProgressDialog(requireContext())
        pDialog.setMessage("loading")
        pDialog.setCancelable(true)
    }

    /**
     * The isShowing checks make repeated show or hide calls do nothing.
     */
    protected  fun showpDialog() {
        if (!pDialog.isShowing) pDialog.show()
    }

    protected  fun hidepDialog() {
        if (pDialog.isShowing) pDialog.dismiss()
    }

    /**
     * RESULT_CANCELED ends silently, any other non-OK result shows an error toast, and an OK
     * result is handled by its request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TAKE_PHOTO || requestCode == REQUEST_PICK_PHOTO) {
                if (data != null) {
                    // Get the Image from data
                    val selectedImageUri = data.data
                    // The DATA column holds the image's file path, which uploadFile needs in order
                    // to build a File.
                    val filePathColumn = arrayOf<String>(MediaStore.Images.Media.DATA)

                    // The picker must return a data Uri; the !! throws otherwise.
                    val cursor: Cursor? = this.requireContext().contentResolver.query(
                        selectedImageUri!!,
                        filePathColumn, null, null, null)

                    // A provider may answer no cursor or no rows; then there is no path to upload.
                    if (cursor == null || !cursor.moveToFirst()) {
                        cursor?.close()
                        Toast.makeText(requireContext(), "Sorry, there was an error!", Toast.LENGTH_LONG).show()
                        return
                    }
                    val columnIndex = cursor.getColumnIndex(filePathColumn[0])
                    mediaPath = cursor.getString(columnIndex)
                    // The picked image is shown at once, before the upload answers.
                    binding.profilePhoto.loadStringChat(mediaPath, makePlaceHolder(this.requireContext()))
                    cursor.close()


                    // The progress views are shown before uploadFile, which hides them in its
                    // callbacks or on rejection.
                    postPath = this.mediaPath
                    binding.progressProfile.visibility = View.VISIBLE
                    binding.progressText.visibility = View.VISIBLE
                    this.uploadFile(Statics.CURRENT_USER)
                }
            } else if (requestCode == CAMERA_PIC_REQUEST) {

                // This branch only shows the image and sets postPath; it does not start an upload,
                // unlike the gallery branch.
                if (Build.VERSION.SDK_INT >
                    Build.VERSION_CODES.LOLLIPOP
                ) {
                    Glide.with(this).load(mImageFileLocation).into(imageView)
                    this.postPath = mImageFileLocation
                } else {
                    Glide.with(this).load(fileUri).into(imageView)
                    this.postPath = fileUri!!.path
                }
            }
        } else if (resultCode != Activity.RESULT_CANCELED) {
            Toast.makeText(requireContext(), "Sorry, there was an error!", Toast.LENGTH_LONG).show()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read in onActivityCreated.
        outState.putParcelable("file_uri", fileUri)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With no saved state, fileUri becomes null.
        fileUri = savedInstanceState?.getParcelable("file_uri")

    }

    /**
     * Requests storage read permission and opens the gallery picker.
     */
    fun askStoragePermission() {
        Dexter.withContext(requireContext())
            .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(permissionGrantedResponse: PermissionGrantedResponse?) {
                    val photoPickerIntent = Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    )
                    if (Statics.PREMIUM_PLUS) {
                        startActivityForResult(photoPickerIntent, REQUEST_PICK_PHOTO)
                    }else{
                        photoPickerIntent.type = "image/*"
                        startActivityForResult(photoPickerIntent, REQUEST_PICK_PHOTO)
                    }
                }

                override fun onPermissionDenied(permissionDeniedResponse: PermissionDeniedResponse?) {
                    Toast.makeText(requireContext(), "Bu izin gerekli!", Toast.LENGTH_LONG)
                        .show()
                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest?,
                    token: PermissionToken?,
                ) {
                    TODO("Not yet implemented")
                }

            }).check()
    }

    /**
     * Each userList emission reloads recommendations and refills the header from the user at index
     * 0, so the list must not be empty when it arrives. The level is bolumIzlendi divided by 24,
     * so 48 watched episodes give level 2.
     */
    private fun loadUi() {
        profileViewModel.userList.observe(viewLifecycleOwner) {
            getRecommended(getMostWatchedGenre())
            with(binding) {
                nameText.text = profileViewModel.userList.value?.get(0)?.username
                levelText.text = "Level ${profileViewModel.userList.value?.get(0)?.bolumIzlendi?.div(24)}"
                aylikPuan.text = "A.Puan: ${profileViewModel.userList.value?.get(0)?.aylikPuan}"
                profilePhoto.loadStringChat(Statics.PROFILE_PHOTO, makePlaceHolder(this@ProfileFragment.requireContext()))
                animeWatchCount.text = profileViewModel.userList.value?.get(0)?.bolumIzlendi.toString()
                println("uiBlock")
                println(profileViewModel.userList.value?.get(0)?.Watchedgenres)
            }
        }
    }

    /**
     * Each Watchedgenres entry is a comma-separated string. All entries are split and counted, and
     * the most frequent genre wins; on a tie maxByOrNull keeps the first one reached. For example,
     * ["Aksiyon,Komedi", "Komedi"] counts Komedi 2 and Aksiyon 1, so it returns "Komedi". A null
     * or empty list returns "Aksiyon".
     */
    private fun getMostWatchedGenre(): String {
        var returnStr = ""
        if (profileViewModel.userList.value?.get(0)?.Watchedgenres != null && !profileViewModel.userList.value?.get(0)?.Watchedgenres.isNullOrEmpty()) {
            var watchedGenres = profileViewModel.userList.value?.get(0)?.Watchedgenres
            println(watchedGenres)

            var watchedGenreList = arrayListOf<String>()
            if (watchedGenres != null) {
                watchedGenres.forEach {
                    watchedGenreList.addAll(it.split(","))
                }
            }

            var mostWatchedGenre = watchedGenreList.groupBy{ it }
                .mapValues{ it.value.size }
                .maxByOrNull { it.value }?.key
            println("maxoccuring:: $mostWatchedGenre")

            returnStr = mostWatchedGenre.toString()
        } else {
            println("ilk giris:: Aksiyon dondu")
            returnStr = "Aksiyon"
        }

        return returnStr
    }

    /**
     * Asks the view model for anime of the given genre, then fills the recommended list on each
     * emission.
     */
    private fun getRecommended(genre: String?) {
        if (genre != null) {
            profileViewModel.getRecommendedAnime(genre)

            profileViewModel.recommendedAnimeList.observe(viewLifecycleOwner){
                // Shuffles every index of the recommended list and keeps seven; the loop below
                // reads the first five of them, or all when the genre has fewer titles.
                val randomList = (0 until profileViewModel.recommendedAnimeList.value!!.size).shuffled().take(7)
                val recList = arrayListOf<Result>()
                // At most five recommendations from the shuffled indexes.
                for(i in 0 until minOf(5, randomList.size)){
                    println(profileViewModel.recommendedAnimeList.value?.get(randomList[i])?.diziAdi)
                    recList.add(profileViewModel.recommendedAnimeList.value!![randomList[i]])
                }
                youtubeAdapter.loadAllAnimeData(recList)

                println(randomList)
                // Set to true after the list is loaded; the observer below only logs when the
                // value is false.
                profileViewModel.recommendedLoading.value = true
            }
            profileViewModel.recommendedLoading.observe(viewLifecycleOwner){
                if (!it) {
                    println("videolar yuklendi")
                }
            }
        } else {
            println("genre empty")
        }
    }

    /**
     * A tapped recommendation opens its detail screen by objectId.
     */
    private fun loadRecommendedVideo(){
        youtubeAdapter.setClickListener{
            navigateToDetail(it.objectId)
        }
    }

    /**
     * Run on every view creation, since the lists belong to the new view while the adapters
     * persist.
     */
    private fun loadAllRc() {
        with(binding) {
            favoriteRc.adapter = favoriteAdapter
            haremRc.adapter = haremAdapter
            youtubeRc.adapter = youtubeAdapter
        }
    }

    /**
     * An emission hides the spinner and loads the list; a true loading flag shows the spinner
     * again.
     */
    private fun getFavorites() {
        profileViewModel.favoriteAnimeList.observe(viewLifecycleOwner) {
            binding.progressFavorite.visibility = View.GONE
            favoriteAdapter.loadAllAnimeData(profileViewModel.favoriteAnimeList.value!!)
        }
        profileViewModel.favoriteLoading.observe(viewLifecycleOwner) {
            if (it) {
                binding.progressFavorite.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A fragment-level copy of the latest harem emission; getRandomHarem builds the updated list
     * from it.
     */
    private val haremList = mutableListOf<HaremModel>()

    private fun getHarem() {
        profileViewModel.haremAnimeList.observe(viewLifecycleOwner) {
            binding.progressHarem.visibility = View.GONE
            // haremList is refilled from each emission, so the grid shows what the server holds, once.
            haremList.clear()
            for (haremModel in it) {
                haremList.add(haremModel)
            }
            haremAdapter.loadHaremAnimeData(haremList)
        }
        // true shows the spinner; false only logs, because the list observer above already hides
        // it.
        profileViewModel.haremLoading.observe(viewLifecycleOwner) {
            if (!it) {
                println("Harem yuklendi")
            } else {
                binding.progressHarem.visibility = View.VISIBLE
                println("Harem yukleniyor...")
            }
        }
    }

    private fun saveProfilePhotoToServer(url: String) {
        profileViewModel.updateProfilePhoto(url)
    }

    /**
     * Requests a draw and waits for haremRandomLoading to turn false. The drawn character is then
     * stored on the server and appended locally, so the harem grid updates without a reload.
     */
    fun getRandomHarem() {
        profileViewModel.getRandomHarem()
        profileViewModel.haremRandomList.observe(viewLifecycleOwner,{
            println("aldim")
        })
        profileViewModel.haremRandomLoading.observe(viewLifecycleOwner, {
            if (!it) {

               // Only the first drawn character is used; a failed draw leaves the list null or
               // empty, and then nothing is added.
               val character = profileViewModel.haremRandomList.value?.firstOrNull() ?: return@observe
                Log.d("haremrandom", character.isim)

                // The current Parse user's username is recorded as the author of the new harem
                // entry.
                val authorId = ParseUser.getCurrentUser().username
                val charIsim = character.isim

                val charFoto = character.foto

                val animeName = Statics.CURRENT_USER
                // Saves the entry on the server through the view model; the local list update
                // below does not wait for that save.
                profileViewModel.addCharacterUserHarem(authorId,charFoto,charIsim,animeName)
                // The view model keeps the new member too, so the grid still shows it when the view is made again.
                profileViewModel._haremAnimeList.value = haremList + HaremModel(character.foto,character.isim,Statics.CURRENT_USER,ParseUser.getCurrentUser().username)
                Toast.makeText(requireContext(),"Haremine yeni bir üye eklendi!",Toast.LENGTH_SHORT).show()
                // Resetting the flag to true means a later observer, which LiveData hands the
                // latest value, does not see false again and add the same character twice.
                profileViewModel.haremRandomLoading.value = true
            }
        })
    }

    override fun onDestroy() {
        // Players are stopped in both onStop and onDestroy, so playback ends once the screen is no
        // longer visible.
        youtubeAdapter.stopAllYoutubePlayer()
        super.onDestroy()
    }

    override fun onStop() {
        youtubeAdapter.stopAllYoutubePlayer()
        super.onStop()
    }

    /**
     * Passes the objectId string as the navigation argument to the main view-pager screen.
     */
    private fun navigateToDetail(data: String) {
        val action =
            ProfileFragmentDirections.actionProfileFragmentToMainViewPagerFragment(
                data
            )
        findNavController().navigate(action)
    }
}
