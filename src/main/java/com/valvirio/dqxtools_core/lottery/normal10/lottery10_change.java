package com.valvirio.dqxtools_core.lottery.normal10;

import android.content.Context;

/**
 * The decoy balls, laid out as in lottery10_drop.
 * Lottery10Activity.setBallTexture puts each result's ball texture on these layers by label and
 * hides the ones it does not show.
 */
public class lottery10_change extends lottery10_drop {

	public lottery10_change(Context context){
		super(context);
	}
}
