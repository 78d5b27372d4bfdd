package com.valvirio.dqxtools_core.lottery;

/**
 * One frame of an instance, in the 512x512 design space: centre position, scale, rotation in
 * degrees and alpha, in the order the scene tables pass them.
 */
public class FrameData
{
	public float	px;		/*!< 座標X */
	public float	py;		/*!< 座標Y */
	public float	sx;		/*!< 拡大縮小X */
	public float	sy;		/*!< 拡大縮小Y */
	public float	rot;	/*!< 回転量 */
	public float	alpha;	/*!< アルファ値 */

	public FrameData(float px, float py, float sx, float sy, float rot, float alpha)
	{
		this.px		= px;
		this.py		= py;
		this.sx		= sx;
		this.sy		= sy;
		this.rot	= rot;
		this.alpha	= alpha;
	}
}
