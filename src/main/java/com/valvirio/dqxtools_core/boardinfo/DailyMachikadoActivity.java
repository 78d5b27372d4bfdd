package com.valvirio.dqxtools_core.boardinfo;

import com.valvirio.dqxtools_core.ActivityBase;

/**
 * Adds nothing of its own; all behaviour comes from ActivityBase.
 */
public class DailyMachikadoActivity extends ActivityBase {

	
}
