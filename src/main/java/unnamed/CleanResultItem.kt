/*
 * Immutable data for one suggestion row on a clean result card.
 */
package unnamed

data class CleanResultItem(
    val title: String,
    val subTitle: String,
    val iconRes: Int,
    val shortTitle: String,
    val buttonText: String,
    val text: String,
    val routerPath: String,
    val trackName: String
)
