/*
 * Mutable data holders for the home screen: the top scan header, the middle feature entries, and
 * the bottom tool cards, where each tool card carries a Uri target.
 */
package unnamed

import android.net.Uri

data class HomeTopScanData(var state: Int, var titlePair: Pair<String, String>?, var scanText: String)

data class MiddleFeatureItem(var eventName: String, var path: String, var icon: Int, var msg: CharSequence?)

data class BottomToolItem(var title: String, var desc: CharSequence, var buttonText: String, var icon: Int, var uri: Uri)
