/*
 * Parses lottery data from JSON into serializable records and builds the prize rows shown for each
 * rank. RankData and LotteryResult each fill a list of PrizeData from a JSON array, and
 * LandPrizeData fills a list of RankData the same way. createPrizeLayout turns one RankData into a
 * row, using the static rank lookups for its ball image and rank label. A default prize choice per
 * continent is kept in GlobalData's m_DefaultPrizeList. setDefaultPrize and clearDefaultPrize
 * change it, while getDefaultPrize, RankData.getDefaultPrize and createPrizeLayout read it,
 * matching the stored id against each prize's m_WebItemId.
 */
package com.valvirio.dqxtools_core.lottery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.dialog.PhotoDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lib.Sys;

import main.Data;
import main.GlobalData;
import main.Util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *天運宝球関連の共通処理
 *
 */
public class Lottery {

    //----------------------------------------
    // 共通パブリック関数

    // プレゼントレイアウトの作成と初期化
    @SuppressLint("InflateParams")
    public static View createPrizeLayout( final ActivityBase activity, final RankData data, boolean bSpecial, Data.ContinentData continent, boolean bDispPhotoIcon, View.OnClickListener listener )
    {
        // Inflated with a null parent, so the returned row is not attached anywhere and the caller
        // must add it to its own container.
        View view = activity.getLayoutInflater().inflate(R.layout.table_lottery_gift, null);

        // The RankData is stored as the row's tag, so a shared click listener can tell which rank
        // was tapped from the view it receives.
        view.setTag(data);

        // 宝球画像
        ((ImageView)view.findViewById(R.id.ImageViewBall)).setImageResource(getRankImageResource(data.m_Rank, bSpecial));
        // 賞ランク
        ((TextView)view.findViewById(R.id.TextViewGiftRank)).setText(getRankName(data.m_Rank));
        // プレゼント名
        TextView giftName = (TextView) view.findViewById(R.id.TextViewGiftName);
        // The name falls back to m_PrizeTitle. It is replaced, and shown in yellow, only when the
        // continent has a stored default whose id matches one of this rank's prizes. For example,
        // a match whose m_StackCount is 3 shows that item name followed by " 3" and the item unit
        // string.
        String prizeName = data.m_PrizeTitle;
        if( continent != null ) {
            PrizeData prizeData = data.getDefaultPrize(continent);
            if( prizeData != null ) {
                Util.setFontColor(giftName, Util.FontColor.YELLOW);
                prizeName = prizeData.getPrizeName();
            }
        }
        giftName.setText(prizeName);

        // 写真アイコン
        if( bDispPhotoIcon && data.hasPhoto() ) {
            (view.findViewById(R.id.ImageViewCamera)).setVisibility(View.VISIBLE);
            (view.findViewById(R.id.ImageViewCamera)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The photo dialog opens only when activity.setClicked(true) returns false.
                    if( !activity.setClicked(true) ) {
                        new PhotoDialog(activity, data.getPhotoUrl()).show();
                    }
                }
            });
        } else {
            (view.findViewById(R.id.ImageViewCamera)).setVisibility(View.GONE);
        }

        // 複数プレゼントがある場合、選択アイコンを表示
        if( data.m_PrizeList.size() >= 2 ) {
            (view.findViewById(R.id.LayoutArrow)).setVisibility(View.VISIBLE);
            // The listener is attached only for ranks with two or more prizes, the same threshold
            // as RankData.isSelectablePrize; single-prize rows get no row click handler here.
            view.setOnClickListener(listener);
        } else {
            (view.findViewById(R.id.LayoutArrow)).setVisibility(View.GONE);
        }
        return view;
    }


    // 賞ランクに対応する画像リソースのIDを返す
    public static int getRankImageResource( int rank, boolean bSpecial ) {
        // Index rank-1 picks from a ten-entry table whose first slot is the special ball. Rank 1
        // gives the special image, rank 2 gives ball_1 and rank 10 gives ball_9. With assertions
        // off, a rank outside 1 to 10 throws ArrayIndexOutOfBoundsException.
        assert(1<=rank&&rank<=10);
        int resourceId = 0;
        // bSpecial only switches to the sp_ image set; both tables use the same rank-to-slot
        // layout.
        if( bSpecial ) {
            int[] list = new int[]{ R.drawable.icon_sp_ball_special,
                                    R.drawable.icon_sp_ball_1,
                                    R.drawable.icon_sp_ball_2,
                                    R.drawable.icon_sp_ball_3,
                                    R.drawable.icon_sp_ball_4,
                                    R.drawable.icon_sp_ball_5,
                                    R.drawable.icon_sp_ball_6,
                                    R.drawable.icon_sp_ball_7,
                                    R.drawable.icon_sp_ball_8,
                                    R.drawable.icon_sp_ball_9,
            };
            resourceId = list[rank-1];
        } else {
            int[] list = new int[]{ R.drawable.icon_ball_special,
                                    R.drawable.icon_ball_1,
                                    R.drawable.icon_ball_2,
                                    R.drawable.icon_ball_3,
                                    R.drawable.icon_ball_4,
                                    R.drawable.icon_ball_5,
                                    R.drawable.icon_ball_6,
                                    R.drawable.icon_ball_7,
                                    R.drawable.icon_ball_8,
                                    R.drawable.icon_ball_9,
            };
            resourceId = list[rank-1];
        }
        return resourceId;
    }

    // 賞ランクに対応する表示用文字列を返す
    public static String getRankName( int rank ) {
        // Returns an empty string while Sys.CONTEXT is null. Otherwise rank n reads
        // lottery_rank_(n-1), so rank 1 maps to lottery_rank_0.
        String ret = "";
        if( Sys.CONTEXT != null ) {
            Resources resources = Sys.CONTEXT.getResources();
            assert(1 <= rank && rank <= 10);
            int[] list = new int[]{R.string.lottery_rank_0,
                    R.string.lottery_rank_1,
                    R.string.lottery_rank_2,
                    R.string.lottery_rank_3,
                    R.string.lottery_rank_4,
                    R.string.lottery_rank_5,
                    R.string.lottery_rank_6,
                    R.string.lottery_rank_7,
                    R.string.lottery_rank_8,
                    R.string.lottery_rank_9,
            };
            ret = resources.getString(list[rank - 1]);
        }
        return ret;
    }

    // プレゼントの表示名を返す
    public static String getPrizeName( final String itemName, int stackCount ) {
        // When stackCount is above 1, a space, the count and the item unit string are appended;
        // for example, "Name" with 3 becomes "Name 3" plus the unit. Counts of 0 or 1 leave the
        // name alone, and without Sys.CONTEXT the name is returned unchanged.
        String giftName = itemName;
        if( Sys.CONTEXT != null ) {
            Resources resources = Sys.CONTEXT.getResources();
            giftName = String.valueOf(itemName);
            if (stackCount > 1) {
                giftName += (" " + stackCount + resources.getString(R.string.unit_lottery_item));
            }
        }
        return giftName;
    }

    /**
     * Works the same as getPrizeName, but appends the ticket unit string instead of the item unit.
     */
    public static String getPrizeName2( final String itemName, int stackCount ) {
        String giftName = itemName;
        if( Sys.CONTEXT != null ) {
            Resources resources = Sys.CONTEXT.getResources();
            giftName = String.valueOf(itemName);
            if (stackCount > 1) {
                giftName += (" " + stackCount + resources.getString(R.string.unit_ticket));
            }
        }
        return giftName;
    }

    // 必要な空きの表示用文字列を作成する
    public static String getNecessarySpaceText( Activity activrty, JSONObject jRoot, final String key ) {
        String spaceText = "";
        // Each entry of the array under key is formatted through lottery109 with its name and num,
        // and the results are joined with no separator added here. A missing key or an empty array
        // yields an empty string.
        JSONArray jNecessaryItemList = jRoot.optJSONArray(key);
        if( jNecessaryItemList != null ) {
            for( int nCnt = 0; nCnt < jNecessaryItemList.length(); nCnt++ ) {
                JSONObject jObj = jNecessaryItemList.optJSONObject(nCnt);
                spaceText += activrty.getString(
                        R.string.lottery109 ,
                        jObj.optString("name"),
                        jObj.optInt("num") );
            }
        }
        return spaceText;
    }

    // 大陸IDに対応するデフォルトプレゼント設定を返す
    protected static Data.DefaultPrizeData getDefaultPrizeData(int index) {
        // Linear search of the global list: the first entry whose m_Index equals index wins, and
        // null means no default has been stored for that continent.
        List<Data.DefaultPrizeData> list = GlobalData.inst().m_DefaultPrizeList;
        for( Data.DefaultPrizeData d : list ) {
            if( d.m_Index == index ) {
                return d;
            }
        }
        return null;
    }

    /**
     * Returns the stored prize id for the continent and rank, or null when continent is null or
     * has no stored entry.
     */
    public static String getDefaultPrize( Data.ContinentData continent, int rank )
    {
        String id = null;
        if( continent != null ) {
            Data.DefaultPrizeData data = getDefaultPrizeData(continent.m_Index);
            if( data != null ) {
                id = data.getDefaultPrize(rank);
            }
        }
        return id;
    }

    /**
     * Creates and appends an entry for the index on first use, so a later getDefaultPrizeData call
     * finds it.
     */
    public static void setDefaultPrize( int index, int rank, String id )
    {
        Data.DefaultPrizeData data = getDefaultPrizeData(index);
        if( data != null ) {
            data.setDefaultPrize(rank, id);
        } else {
            data = new Data.DefaultPrizeData(index);
            data.setDefaultPrize(rank, id);
            GlobalData.inst().m_DefaultPrizeList.add(data);
        }
    }

    /**
     * Does nothing when the index has no entry; the entry itself stays in the global list after
     * clearing.
     */
    public static void clearDefaultPrize( int index, int rank )
    {
        Data.DefaultPrizeData data = getDefaultPrizeData(index);
        if( data != null ) {
            data.clear(rank);
        }
    }

    //----------------------------------------
    // 定数定義

    // 演出をスキップしないランク
    public static final int PRODUCTION_NO_SKIP_RANK        = 4;


    //----------------------------------------
    // データ定義

    //!本体抽選のプレゼント情報
    public static class PrizeData implements Serializable {

        private static final long serialVersionUID = 1L;

        public String   m_HousingIconUrl        = "";     //!<家具画像URL
        public String   m_IconUrl               = "";     //!<アイテム画像URL
        public int      m_Index                 = 0;
        public String   m_ItemName              = "";     //!<アイテム名
        public int      m_ItemType              = 0;      //!<アイテム種別 (0:普通 / 1:家具)
        public int      m_NowStackCount         = 0;      //!<選択済みのプレゼント数
        public int      m_StackCount            = 0;      //!<プレゼント数量
        /**
         * Filled from the JSON key webItemNoHash. This is the id compared against stored default
         * prizes and against the argument of setSelectPrize.
         */
        public String   m_WebItemId             = "";     //!<プレゼント選択で使用

        public void setData( final JSONObject jRoot ) {
            m_HousingIconUrl    = Util.getStringFromJSON( jRoot, "housingIconUrl", "");
            m_IconUrl           = Util.getStringFromJSON( jRoot, "iconUrl", "");
            m_Index             = jRoot.optInt("index");
            m_ItemName          = Util.getStringFromJSON( jRoot, "itemName", "");
            m_ItemType          = jRoot.optInt("itemType");
            m_NowStackCount     = jRoot.optInt("nowStackCount");
            m_StackCount        = jRoot.optInt("stackCount");
            m_WebItemId         = Util.getStringFromJSON( jRoot, "webItemNoHash", "");
        }

        public final String getPrizeName() {
            return Lottery.getPrizeName(m_ItemName, m_StackCount);
        }

        public boolean hasPhoto(){
            // A prize has a photo exactly when its furniture icon URL is non-empty.
            return (m_HousingIconUrl.length()>0);
        }
    }


    //!観音様のプレゼントランク情報
    public static class RankData implements Serializable {
        private static final long serialVersionUID = 1L;
        public int m_Rank     = 0;   //ランク (1-10)
        public String m_PrizeTitle  = "";  //プレミアムプレゼントの場合は名前が入る。(スイーツ＆コスメなど)

        //アイテムリスト(2つ以上あれば、レイアウトを選択できる、1つの場合はそれを自動的に配置。0の場合はない)
        public ArrayList<PrizeData> m_PrizeList = new ArrayList<>();

        /**
         * Parsed prizes are appended to whatever m_PrizeList already holds. A missing array
         * returns early and leaves the list as it was.
         */
        public void setData(JSONObject jRoot) {

            //ランク
            m_Rank = jRoot.optInt("rank");

            //プレミアム景品の名前
            m_PrizeTitle = jRoot.optString("prizeTitle");

            //選べる景品のリスト
            final JSONArray jPrizeList = jRoot.optJSONArray("fukubikiItemDetail" );
            if( jPrizeList == null )
            {
                return;
            }

            //リストへ追加
            for( int nCnt = 0; nCnt < jPrizeList.length(); nCnt++ )
            {
                JSONObject jObj = jPrizeList.optJSONObject(nCnt);
                PrizeData data = new PrizeData();
                data.setData(jObj);
                m_PrizeList.add(data);
            }
        }

        /**
         * True only with two or more prizes, the same threshold createPrizeLayout uses for the
         * selection arrow.
         */
        public boolean isSelectablePrize(){
            return (m_PrizeList.size()>1);
        }

        public boolean hasPhoto(){
            // A photo is offered only for a rank with exactly one prize, since getPhotoUrl returns
            // that sole prize's furniture icon URL and an empty string otherwise.
            return (m_PrizeList.size()==1 && m_PrizeList.get(0).hasPhoto());
        }

        public final String getPhotoUrl(){
            String url = "";
            if( m_PrizeList.size()==1 ) {
                url = m_PrizeList.get(0).m_HousingIconUrl;
            }
            return url;
        }

        public final String getRankName(){
            return Lottery.getRankName(m_Rank);
        }

        /**
         * Returns the prize in this rank whose m_WebItemId equals the continent's stored id for
         * m_Rank. It returns null when there is no continent, no stored id or no matching prize.
         */
        public final PrizeData getDefaultPrize(Data.ContinentData continent)
        {
            if( continent != null ) {
                String id = Lottery.getDefaultPrize(continent, m_Rank);
                if (id != null) {
                    for( PrizeData prizeData : m_PrizeList ) {
                        if( id.equals(prizeData.m_WebItemId) ) {
                            return prizeData;
                        }
                    }
                }
            }
            return null;
        }
    }


    //!本体くじ引きの結果データ
    public static class LotteryResult implements Serializable {
        private static final long serialVersionUID = 1L;

        public int      m_Index                 = 0;        //抽選したの添え字 1.2.3...
        public int      m_ChanceFlag            = 0;        //プレミアムプレゼントチャンス中フラグ
        public int      m_Fake1st               = 0;        //1等の写真フラグ(=1の場合は、1等の部分を香箱の写真に置き換える)
        public int      m_PrizeRank             = 0;        //抽選したプレゼントのランク(必ず引き当てによって、現れたランク)
        public String   m_PrizeTitle            = "";       //プレミアムプレゼント名
        public ArrayList<PrizeData> m_PrizeList  = new ArrayList<>();  //アイテムリスト(ランクの当選は必ず1つ)
        public int      m_SelectedPrizeIndex    = -1;       //選択されたプレゼントの添え字(未選択の場合は-1)

        //!抽選結果の初期化
        public void setData(int index, JSONObject jRoot) {

            // m_Index comes from the caller, not from the JSON.
            m_Index         = index;
            m_ChanceFlag    = jRoot.optInt("chanceFlag");
            m_Fake1st       = jRoot.optInt("fake1st");
            m_PrizeRank     = jRoot.optInt("rankNo");
            m_PrizeTitle    = jRoot.optString("prizeTitle");
            // Resetting the selection and clearing the list lets one LotteryResult be refilled for
            // a new draw without keeping the previous prizes or choice.
            m_SelectedPrizeIndex = -1;

            //プレゼントリストの格納
            m_PrizeList.clear();
            JSONArray jPrizeList = jRoot.optJSONArray("playFukubikiValueList");
            if( jPrizeList == null )
            {
                return;
            }
            for( int nCnt = 0; nCnt < jPrizeList.length(); nCnt++ )
            {
                JSONObject jObj = jPrizeList.optJSONObject(nCnt);
                PrizeData data = new PrizeData();
                data.setData(jObj);
                m_PrizeList.add(data);
            }
        }


        /**
         * A value of -1 means no prize is chosen; setData resets the selection to -1.
         */
        public boolean isPrizeSlected(){
            return (m_SelectedPrizeIndex>=0);
        }

        public final PrizeData getSelectedPrizseData(){
            // The prize whose own m_Index was selected; null while nothing is selected (-1).
            for( PrizeData pd : m_PrizeList ) {
                if( m_SelectedPrizeIndex>=0 && pd.m_Index==m_SelectedPrizeIndex ) return pd;
            }
            return null;
        }

        //!選択プレゼントの設定
        public void setSelectPrize( final String webItemId ) {
            for( PrizeData pd : m_PrizeList ) {
                if( webItemId.equals(pd.m_WebItemId) ) {
                    // The stored value is the prize's own m_Index, not its loop position;
                    // getSelectedPrizseData looks the prize up by it. With no match, the earlier
                    // selection stays. A null webItemId throws.
                    m_SelectedPrizeIndex = pd.m_Index;
                    break;
                }
            }
        }
    }



    //!プレゼントデータ
    public static class GiftItemData implements Serializable {
        private static final long serialVersionUID = 1L;

        //!内部情報
        public String   m_IconUrl               = "";        //アイコンURL
        public String   m_ItemName              = "";        //アイテム名
        public String   m_SendStorageName       = "";        //格納先の名前
        /**
         * Starts at 1, but setData overwrites it with optInt, which gives 0 when stackCount is
         * missing.
         */
        public int      m_StackCount            = 1;         //プレゼント数量

        public void setData( JSONObject jRoot ) {
            m_IconUrl            = jRoot.optString("iconUrl");
            m_ItemName           = jRoot.optString("itemName");
            m_SendStorageName    = jRoot.optString("sendStorageName");
            m_StackCount         = jRoot.optInt("stackCount");
        }
    }

    //!幸せのおすそ分け参加者情報
    public static class HappyShareMember implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * These fields stay null until setHappyShareData runs. After that, a missing key gives an
         * empty string through optString.
         */
        public String m_CharacterName;      //!<キャラクター名
        public String m_IconUrl;            //!<アイコンのURL
        public String m_SmileUniqueNo;      //!<フレンドID

        public void setHappyShareData( final JSONObject jObj ) {
            m_CharacterName     = jObj.optString("name");
            m_IconUrl           = jObj.optString("iconUrl");
            m_SmileUniqueNo     = jObj.optString("smileUniqueNo");
        }
    }

    //陸地抽選のプレミアムプレゼント情報
    public static class LandPrizeData implements Serializable {
        private static final long serialVersionUID = 1L;

        public ArrayList<RankData>m_RankList = new ArrayList<>();

        /**
         * Each entry of fukubikiItemListValue becomes one RankData appended to m_RankList. Call
         * clear first to replace the list rather than extend it.
         */
        public void setData( final JSONObject jRoot ) {

            //ランク全体の情報が格納されている
            final JSONArray jArray = jRoot.optJSONArray("fukubikiItemListValue");
            if( jArray == null ) { return; }

            for( int nCnt = 0; nCnt < jArray.length(); nCnt++ ) {
                final JSONObject jObj = jArray.optJSONObject(nCnt);
                RankData data = new RankData();
                data.setData(jObj);
                m_RankList.add(data);
            }
        }

        public void clear() {
            m_RankList.clear();
        }

        /**
         * True when any rank has two or more prizes to choose from.
         */
        public boolean hasSelectablePrize(){
            for( RankData rd : m_RankList ) {
                if( rd.isSelectablePrize() ) {
                    return (true);
                }
            }
            return (false);
        }
    }
}
