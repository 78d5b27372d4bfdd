/*
 * Loads the user's two memos, one for friends and one for the team, from the API and shows them
 * only once the request succeeds. The user can then open an editor for either memo, or open the
 * friend or team screens in memo viewing mode. An edited memo comes back through onActivityResult,
 * which updates both the stored text and its TextView and clears the API cache for the profile
 * path. The stored fields are what each editor is opened with, so they must stay in step with what
 * is shown.
 */
package com.valvirio.dqxtools_core.editmemo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvirio.dqxtools.R;
import com.valvirio.dqxtools_core.ActivityBase;
import com.valvirio.dqxtools_core.friend.FriendActivity;
import com.valvirio.dqxtools_core.profile.ProfileEditMemoActivity;
import com.valvirio.dqxtools_core.team.TeamActivity;

import main.ApiRequest;
import main.Def;
import main.Util;

import org.json.JSONException;
import org.json.JSONObject;

// メモ編集
public class EditMemoActivity extends ActivityBase {

    /**
     * Empty until the fetch succeeds; afterwards each holds the text last loaded or last returned
     * from the editor.
     */
    private String m_MemoFriend = ""; // メモ（フレンド向け）
    private String m_MemoTeam = ""; // メモ（チーム向け）

    private static final int REQUEST_CODE_EDIT_MEMO = 1;
    /**
     * The switch in onActivityResult only acts on REQUEST_CODE_EDIT_MEMO, so nothing is done when
     * a screen started with this code returns.
     */
    private static final int REQUEST_CODE_WATCH_MEMO = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // リブートチェック
        if (RebootCheck()) {
            return;
        }
        setSlideMenuEnabled(true);

        // メモを取得（取得するまでは何も表示させない）

        String url = String.format("/profile/mykakiokimemo/");
        // The content view is set only inside this callback. Until the response arrives, and on
        // any non-zero status, the screen has no layout; Back is enabled in either case so the
        // user can leave.
        m_Api.getHttps(url, false, new ApiRequest.OnApiJsonResult() {
            @Override
            public boolean onResult(int statusCode, JSONObject jRoot) throws JSONException {
                setBackEnabled(true); // Back有効

                // レイアウト
                if (statusCode == 0) {
                    // Missing keys fall back to empty strings rather than failing.
                    m_MemoFriend = Util.getStringFromJSON(jRoot, "memoToFriend", "");
                    m_MemoTeam = Util.getStringFromJSON(jRoot, "memoToTeam", "");
                    setContentView(R.layout.activity_edit_memo);
                    Util.setMemoText((TextView )findViewById(R.id.TextViewMemoFriend), m_MemoFriend);
                    Util.setMemoText((TextView )findViewById(R.id.TextViewMemoTeam), m_MemoTeam);
                    // The memo block is made visible only after both texts are in place.
                    findViewById(R.id.LinearLayoutMemo).setVisibility(View.VISIBLE);
                }

                return true;
            }
        });

    }

    // Activityから戻って来た時に呼び出される
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Back時は戻らない
        if (resultCode == RESULT_OK) {
            switch (requestCode)
            {
                case REQUEST_CODE_EDIT_MEMO:
                {
                    // 設定された値を取得
                    Bundle extras = data.getExtras();
                    // Any type other than MEMO_TYPE_FRIEND is treated as the team memo.
                    int type = extras.getInt("type");
                    String memo = extras.getString("memo");

                    // メモ更新
                    if (type == Def.MEMO_TYPE_FRIEND) {
                        // Both the field and the view are updated so that reopening the editor
                        // starts from the new text. The /profile/ cache is cleared afterwards
                        // because the memo URL fetched in onCreate lies under that path.
                        m_MemoFriend = memo;
                        Util.setMemoText((TextView )findViewById(R.id.TextViewMemoFriend), memo);
                    } else {
                        m_MemoTeam = memo;
                        Util.setMemoText((TextView )findViewById(R.id.TextViewMemoTeam), memo);
                    }

                    // キャッシュ削除
                    m_Api.clearCache("/profile/");

                    break;
                }
            }
        }
    }

    //----------------------------------
    // メモ編集

    // メモ（フレンド向け）
    public void onClickEditMemoFriend(View view) {
        // 連続クリックを禁止する場合
        if (setClicked(true)) {
            return;
        }

        // Both edit buttons share REQUEST_CODE_EDIT_MEMO; the type extra in the result tells
        // onActivityResult which memo to update.
        Intent intent = new Intent(EditMemoActivity.this, ProfileEditMemoActivity.class);
        intent.putExtra("type", Def.MEMO_TYPE_FRIEND); // フレンド向け
        intent.putExtra("memo", m_MemoFriend); // メモ
        startActivityForResult(intent, REQUEST_CODE_EDIT_MEMO);
    }

    // メモ（チーム向け）
    public void onClickEditMemoTeam(View view) {
        // 連続クリックを禁止する場合
        if (setClicked(true)) {
            return;
        }

        Intent intent = new Intent(EditMemoActivity.this, ProfileEditMemoActivity.class);
        intent.putExtra("type", Def.MEMO_TYPE_TEAM); // チーム向け
        intent.putExtra("memo", m_MemoTeam); // メモ
        startActivityForResult(intent, REQUEST_CODE_EDIT_MEMO);
    }

    //----------------------------------
    // メモ閲覧

    // フレンドのメモ閲覧
    public void onClickMemoFriend(View view) {
        // 連続クリックを禁止する場合
        if (setClicked(true)) {
            return;
        }

        // Both viewing screens are started for a result, but nothing is done with that result when
        // they return.
        Intent intent = new Intent(EditMemoActivity.this, FriendActivity.class);
        intent.putExtra("displayType", 1); // メモ閲覧モード
        startActivityForResult(intent, REQUEST_CODE_WATCH_MEMO);
    }

    // チームメンバーのメモ閲覧
    public void onClickMemoTeam(View view) {
        // 連続クリックを禁止する場合
        if (setClicked(true)) {
            return;
        }

        Intent intent = new Intent(EditMemoActivity.this, TeamActivity.class);
        intent.putExtra("displayType", 1); // メモ閲覧モード
        startActivityForResult(intent, REQUEST_CODE_WATCH_MEMO);
    }
}
