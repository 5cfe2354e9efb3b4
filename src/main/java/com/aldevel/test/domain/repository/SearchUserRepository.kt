/*
 * Finds "_User" objects whose username starts with name, using the suspending find. It returns
 * them as Resource.Success, or as Resource.Error with the exception message.
 */
package com.aldevel.test.domain.repository

import android.util.Log
import com.aldevel.test.data.Resource
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.coroutines.suspendFind

class SearchUserRepository {

    private lateinit var resultAllUser: List<ParseObject>


    suspend fun getAllUser(name:String): Resource<List<ParseObject>> {
        try {

            val query = ParseQuery.getQuery<ParseObject>("_User")
            Log.d("searchuserrepo","islembasladi")

            query.whereStartsWith("username", name)
            resultAllUser=query.suspendFind()
            // firstOrNull means an empty result logs the text "null" instead of throwing.
            Log.d("searchuserrepo",resultAllUser.firstOrNull()?.get("username").toString())
            Log.d("searchuserrepo","verileriAldim")
        }
        catch (e:Exception){
            Log.d("searchuserrepo",e.message.toString())

            return Resource.Error(e.message)
        }

        return Resource.Success(resultAllUser)

    }


}
