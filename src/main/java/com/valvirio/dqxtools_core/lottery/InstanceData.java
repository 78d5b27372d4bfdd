package com.valvirio.dqxtools_core.lottery;

import java.util.ArrayList;

public class InstanceData
{
	public int						textureId		= 0;						/*!< テクスチャリソースID */
	public int						textureType		= 0;						/*!< テクスチャの種類 */
	public int						width			= 0;						/*!< 幅 */
	public int						height			= 0;						/*!< 高さ */
	public String					textureLabel	= "";						/*!< テクスチャラベル */
	public ArrayList<FrameData>		frames			= new ArrayList<FrameData>();/*!< フレームデータリスト */

	/**
	 * 指定されたインデックスのフレームデータを取得する
	 *@param	index	インデックス
	 *@return			フレームデータ
	 * */
	public FrameData getFrameData(int index)
	{
		// index must be 0 to frames.size() - 1; anything else makes List.get throw
		// IndexOutOfBoundsException.
		return frames.get(index);
	}
}
