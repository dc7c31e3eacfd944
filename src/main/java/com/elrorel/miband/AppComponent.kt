/*
 * One object is every screen's router and also the ViewModelProvider.Factory, so all screens and
 * view models share one lazily built Preferences and one Retrofit API. Each attach call hands that
 * shared Preferences to the screen. create() chooses the constructor arguments by the requested
 * class.
 */
package com.elrorel.miband

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.callbacks2.FaceDetailRouter
import app.callbacks2.FacesListRouter
import app.callbacks2.FavouriteListRouter
import app.callbacks2.SearchListRouter
import app.callbacks2.SettingsRouter
import com.google.gson.GsonBuilder
import data.Preferences
import data.WatchFaceRepository
import miband8.watch.faces.api.WatchFaceApi
import miband8.watch.faces.views.FaceDetail
import miband8.watch.faces.views.FacesList
import miband8.watch.faces.views.FavouriteList
import miband8.watch.faces.views.SearchList
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import utils.ApiConfig
import viewmodel.FaceDetailViewModel
import viewmodels.FavouriteListViewModel
import viewmodels.FilterViewModel
import viewmodels.SearchListViewModel

/**
 * Fills each activity's preferences when its context becomes available, and builds the view
 * models with their constructor arguments.
 */
class AppComponent(private val app: Application) : FacesListRouter, FaceDetailRouter,
    FavouriteListRouter, SearchListRouter, SettingsRouter, ViewModelProvider.Factory {

    /**
     * Built on first use, then shared by every screen and view model this component serves.
     */
    private val preferences by lazy { Preferences(app) }

    private val api: WatchFaceApi by lazy {
        // The slash is appended because Retrofit rejects a base URL whose path does not end in
        // one. The quoted Z in the date pattern is matched as a plain letter.
        Retrofit.Builder()
            .baseUrl(ApiConfig.baseUrl() + "/")
            .addConverterFactory(
                GsonConverterFactory.create(GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create())
            )
            .build()
            .create(WatchFaceApi::class.java)
    }

    override fun attachFacesList(list: FacesList) {
        list.preferences = preferences
    }

    override fun attachFaceDetail(detail: FaceDetail) {
        detail.preferences = preferences
    }

    override fun attachFavouriteList(list: FavouriteList) {
        list.preferences = preferences
    }

    override fun attachSearchList(search: SearchList) {
        search.preferences = preferences
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        FilterViewModel::class.java -> FilterViewModel(WatchFaceRepository(api, preferences, app), preferences)
        FavouriteListViewModel::class.java -> FavouriteListViewModel(api, preferences)
        SearchListViewModel::class.java -> SearchListViewModel(api)
        FaceDetailViewModel::class.java -> FaceDetailViewModel(app)
        else -> modelClass.getDeclaredConstructor().newInstance()
    } as T
}
