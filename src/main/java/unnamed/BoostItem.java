/*
 * Subclass of BoostAppInfo with no members of its own, so it behaves exactly like the base class.
 */
package unnamed;

import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;

public class BoostItem extends BoostAppInfo {
}
