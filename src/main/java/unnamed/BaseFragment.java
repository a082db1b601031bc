/*
 * Empty abstract base that only extends blBaseFrg.
 */
package unnamed;

import com.lorsaza.gphone.base.frg.blBaseFrg;

public abstract class BaseFragment extends blBaseFrg {}
