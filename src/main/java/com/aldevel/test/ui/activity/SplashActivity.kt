/*
 * Gates app startup once the splash MotionLayout animation ends. Users with no Parse session are
 * sent to AuthActivity. Users with a session get their subscription tag refreshed through Play
 * Billing and are asked for storage permissions if needed. Remote config and the user profile are
 * then loaded, and MainActivity opens. The results are kept in the global Statics fields MOD,
 * IS_SUB_ACTIVE, PROFILE_PHOTO, CURRENT_USER and PREMIUM_PLUS. Two orderings matter: the
 * permission launcher must be registered in onCreate, and CURRENT_USER must be set before
 * saveOneSignalId reads it.
 */
package com.aldevel.test.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.aldevel.test.MainActivity
import com.aldevel.test.databinding.ActivitySplashBinding
import com.aldevel.test.domain.viewmodel.ProfileViewModel
import com.aldevel.test.util.Statics
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.onesignal.OneSignal
import com.parse.ConfigCallback
import com.parse.ParseConfig
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import com.parse.coroutines.getById
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class SplashActivity : Hilt_SplashActivity(), PurchasesUpdatedListener {

    /**
     * Registered once in initPermissionLauncher. Its result callback is the only place that
     * changes the two grant flags below, so both start false on every launch.
     */
    private lateinit var permissionsLauncher: ActivityResultLauncher<Array<String>>
    private var readPermissionGranted = false
    private var writePermissionGranted = false
    private var billingClient: BillingClient? = null

    private val profileViewModel by viewModels<ProfileViewModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        OneSignal.initWithContext(this)
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID")

        // registerForActivityResult must run before the activity reaches STARTED, so the launcher
        // is created here in onCreate rather than when the animation ends.
        initPermissionLauncher()

        binding.motionLayout.addTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(
                    motionLayout: MotionLayout?,
                    startId: Int,
                    endId: Int
            ) {

            }

            override fun onTransitionChange(
                    motionLayout: MotionLayout?,
                    startId: Int,
                    endId: Int,
                    progress: Float
            ) {

            }

            // Routing waits for the splash animation to finish. Without a Parse session the user
            // goes to AuthActivity. With one, the billing check starts without being awaited, and
            // login continues at once if both storage permissions are already granted, or after
            // the permission dialog returns otherwise.
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                try {

                    if (ParseUser.getCurrentUser()==null){
                        val intent = Intent(this@SplashActivity, AuthActivity::class.java)
                        startActivity(intent)
                        finish()
                    }else{
                        handlePurchases()
                        println("user datasi dolu")

                        if (checkPermission()){
                            println("izin var verilmis")
                            prepareUserForLogIn()
                        }else{
                            updateOrRequestPermissions()
                        }
                    }

                } catch (e :ParseException){
                    handleParseError(e)
                }
            }

            override fun onTransitionTrigger(
                    motionLayout: MotionLayout?,
                    triggerId: Int,
                    positive: Boolean,
                    progress: Float
            ) {

            }

        })


    }
    /**
     * Only an invalid session token is acted on, by sending the user back to sign in; any other
     * ParseException code is dropped and the splash screen stays.
     */
    fun handleParseError(e: ParseException) {
    if (e.code == ParseException.INVALID_SESSION_TOKEN) {
        handleInvalidSessionToken()
    }
}

private fun handleInvalidSessionToken() {
        val intent = Intent(this@SplashActivity, AuthActivity::class.java)
        startActivity(intent)
    finish()
}

    /**
     * Starts the view model's load of the current user by objectId; its isLoading and userList are
     * what prepareUserForLogIn observes. With no current user nothing is loaded.
     */
    private fun getUserInfo(){
        if (ParseUser.getCurrentUser()!=null) {
            val userId = ParseUser.getCurrentUser().objectId
            println(userId)
            profileViewModel.getUser(userId)
        }else{
            println("userbos")
        }
    }


    /**
     * Looks the user up by Statics.CURRENT_USER, so that field must be set before this runs. A
     * failed lookup is logged and swallowed, and the background save's result is not checked.
     */
    suspend fun saveOneSignalId(oneSignalId:String){

        var query = ParseQuery.getQuery<ParseObject>("_User")

        try {
            println(Statics.CURRENT_USER)
            val user = query.getById(Statics.CURRENT_USER)


            user.put("OneSignalId", oneSignalId)
            user.saveInBackground()


        } catch (e: Exception) {
            Log.d("oneSignal",e.message.toString())
        }
    }

    private fun prepareUserForLogIn() {
        ParseConfig.getInBackground(ConfigCallback { config, e ->
            // config is null when e is set, so the error is checked before anything is read.
            if (e != null) {
                Toast.makeText(this,"Uygulama sürümünüz eski! Lütfen uygulamayı güncelleyin",Toast.LENGTH_LONG).show()
                return@ConfigCallback
            }
            // All three config values are stored globally before the version check, so MOD and
            // IS_SUB_ACTIVE are set even when login is refused.
            val premiumPlus194 = config.getInt("premiumPlus194")
            val modList = config.getList<String>("modlar")
            val abonelikMi = config.getBoolean("googlePlayAbonelik")

            Statics.MOD = modList
            Statics.IS_SUB_ACTIVE = abonelikMi

            Log.d("TAG", String.format("Yay! The number is %d!", premiumPlus194))
            // Login continues only when the config value equals 194; any other value shows the
            // long toast and the user stays on this screen.
            if (194 == premiumPlus194 && e == null) {

                println("preparing User..")

                val user = ParseUser.getCurrentUser()
                getUserInfo()

                // The observer is bound to this activity's lifecycle and runs on every isLoading
                // change. Only false, meaning the load has finished, moves on; true just logs.
                profileViewModel.isLoading.observe(this) {
                    if (!it) {

                        println("Data Loaded..")

                        val status = OneSignal.getDeviceState()
                        val oneSignalId = status?.userId
                        // If userList or its first item is null, the safe calls give null and
                        // toString() stores the text "null".
                        Statics.PROFILE_PHOTO = profileViewModel.userList.value?.get(0)?.profilResmi.toString()
                        Statics.CURRENT_USER = user.objectId
                        val userTag = profileViewModel.userList.value?.get(0)?.tag
                        // True only for an exact "premiumPlus" tag; a null or different tag gives
                        // false.
                        Statics.PREMIUM_PLUS = userTag == "premiumPlus"
                        println("userId Cekildi--" + Statics.CURRENT_USER)
                        println("userprofile Cekildi--" + Statics.PROFILE_PHOTO)
                        println("userTag Cekildi--" + userTag)
                        println("userTag kontrol--" + Statics.PREMIUM_PLUS)
                        println("modlar Cekildi--" + Statics.MOD)

                        // CURRENT_USER was assigned just above, which saveOneSignalId relies on to
                        // find the user.
                        lifecycleScope.launch {
                            // An empty or missing OneSignal id is stored as the literal "Null"
                            if (!oneSignalId.isNullOrEmpty()) {
                                saveOneSignalId(oneSignalId)
                            } else {
                                saveOneSignalId("Null")
                            }
                            Log.d("oneSignal","oneSignalId Kaydedildi")
                        }

                        val intent = Intent(this, MainActivity::class.java)
                        startActivity(intent)
                        finish()
                    } else {
                        println("yukleniyor..")
                    }

                }

            }else{
                Toast.makeText(this,"Uygulama sürümünüz eski! Lütfen uygulamayı güncelleyin",Toast.LENGTH_LONG).show()
            }
        })



    }

    /**
     * Requests only the permissions whose flag is still false; with both flags true, nothing is
     * launched.
     */
    private fun updateOrRequestPermissions() {
        val permissionsToRequest = mutableListOf<String>()

        if (!writePermissionGranted) {
            println("calisti1")
            permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (!readPermissionGranted) {
            println("calisti2")
            permissionsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        if (permissionsToRequest.isNotEmpty()) {
            println("isnotEmpty")
            permissionsLauncher.launch(permissionsToRequest.toTypedArray())
        } else {
            println("boş")
        }
    }

    /**
     * Both storage permissions must be granted. If only one is, this returns false and the flow
     * goes through the permission request.
     */
    private fun checkPermission(): Boolean {
        val isReadGranted = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED

        val isWriteGranted = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED

        return isReadGranted && isWriteGranted
    }

    private fun initPermissionLauncher() {
        permissionsLauncher = registerForActivityResult(
            ActivityResultContracts
                .RequestMultiplePermissions()
        ) { map ->
            readPermissionGranted =
                map[Manifest.permission.READ_EXTERNAL_STORAGE] ?: readPermissionGranted
            writePermissionGranted =
                map[Manifest.permission.WRITE_EXTERNAL_STORAGE] ?: writePermissionGranted

            if (readPermissionGranted && writePermissionGranted) {
                println("izinler tamam")
                //baslat fonksiyonunu
                prepareUserForLogIn()

            } else {
                println("izinler false")
                // Logging in needs no storage access, and newer Android never grants it.
                prepareUserForLogIn()
            }

        }
    }

    /**
     * Builds a new client on each call, with this activity as the purchase listener. Once setup
     * returns OK, any subscription in PURCHASED state sets the user's tag to "premiumPlus", and
     * other states change nothing. A null or empty list sets "yeniuye" instead. A setup result
     * other than OK leaves the tag untouched.
     */
    private fun handlePurchases() {

        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()

        var response = billingClient!!.queryPurchases("premium_one_mounth").billingResult
        println(response)

        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
                    val subsPurchases = billingClient!!.queryPurchases(BillingClient.SkuType.SUBS).purchasesList

                    if (subsPurchases != null && subsPurchases.size > 0) {
                        for (purchase in subsPurchases) {
                            println(purchase.sku)
                            println(purchase)
                            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                println("abone")

                                ParseUser.getCurrentUser()
                                    .put("tag", "premiumPlus")
                                ParseUser.getCurrentUser().saveInBackground()
                            }
                        }
                    } else {
                        ParseUser.getCurrentUser()
                            .put("tag", "yeniuye")
                        ParseUser.getCurrentUser().saveInBackground()
                        println("abone degil")

                    }
                }
            }
            // A disconnect is not retried, so the tag update simply does not happen.
            override fun onBillingServiceDisconnected() {

            }
        })

    }

    /**
     * Required by PurchasesUpdatedListener. Purchase updates are ignored here, so subscription
     * status comes only from the startup query in handlePurchases.
     */
    override fun onPurchasesUpdated(p0: BillingResult, p1: List<Purchase?>?) {

    }

}
