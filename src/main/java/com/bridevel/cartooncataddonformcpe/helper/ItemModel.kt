package com.bridevel.cartooncataddonformcpe.helper

/**
 * The app's ad settings. An empty id turns that network off for its slot; ids of different slots
 * differ, since the failure fallbacks tell slots apart by id. The AdMob ids are AdMob's sample ids.
 */
data class ItemModel(
    var admob_banner_1: String = "ca-app-pub-3940256099942544/6300978111",
    var admob_banner_2: String = "ca-app-pub-3940256099942544/9214589741",
    var admob_banner_3: String = "",
    var admob_native_1: String = "",
    var admob_native_2: String = "",
    var admob_native_3: String = "ca-app-pub-3940256099942544/2247696110",
    var admob_native_medium: String = "ca-app-pub-3940256099942544/1044960115",
    var admob_native_small: String = "ca-app-pub-3940256099942544/2247696110",
    var admob_interstitial: String = "ca-app-pub-3940256099942544/1033173712",
    var unity_game_id: String = "1234567",
    var unity_test_mode: Boolean = true,
    var unity_banner_1: String = "banner_1",
    var unity_banner_2: String = "banner_2",
    var unity_banner_3: String = "banner_3",
    var unity_interstitial: String = "video",
    var intertitial_interval: Int = 2
)

/** The settings in use; set a field, or the whole model, to change them. */
var ITEM_MODEL = ItemModel()
