/*
 * Shows another user's profile page: a header with avatar, nickname, VIP text, following and fan
 * counts and a follow button, above a fragment that lists that user's posts. It opens either with
 * a full RespUserInfo in the intent, rendered at once, or with only a user id, which triggers a
 * user-info request. Each case also asks UserPagePresenter for the first page of posts. Results
 * come back through the UserPageContract.View callbacks. isFollow tracks the follow state between
 * the server flag, the button and the follow or unfollow request. Follow changes are reported to
 * the caller through setResult.
 */
package com.elvitix.ui.userpage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.elvitix.R;
import com.elvitix.mvp.BaseTitleMvpActivity;
import com.elvitix.mvp.Injection;
import com.elvitix.network.req.ReqFollow;
import com.elvitix.network.req.ReqGetUserInfo;
import com.elvitix.network.resp.RespGossipList;
import com.elvitix.network.resp.RespUserInfo;
import com.elvitix.scrollablelayout.ScrollableLayout;
import com.elvitix.ui.login.LoginActivity;
import com.elvitix.ui.mine.fans.FansActivity;
import com.elvitix.ui.mine.relation.RelationActivity;
import com.elvitix.ui.userpage.fragment.UserPageFragment;
import com.elvitix.utils.UserUtils;

/**
 * 那些人页
 *
 */
public class UserPageActivity extends BaseTitleMvpActivity<UserPagePresenter> implements UserPageContract.View{

    /**
     * Intent extra keys: a long user id, or a serialized RespUserInfo that lets the page skip the
     * user-info request.
     */
    public static final String KEY_INTENT_ID_LONG = "key.intent.id";
    public static final String KEY_INTENT_OBJ = "key.intent.obj";
    /**
     * Result codes passed to setResult after a follow or unfollow succeeds, so the caller sees the
     * latest change when this page closes.
     */
    public static final int RESULTCODE_FOLLOW = 10;
    public  static final int RESULTCODE_UNFOLLOW = 11;

    /**
     * Hosts the post list; onCreated creates it, and setGossipList and the go-top click reach it.
     */
    UserPageFragment userPageFragment;
    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.tv_nick)
    TextView tv_nick;
    @BindView(R.id.tv_vip_info)
    TextView tv_vip_info;
    @BindView(R.id.tv_gz_num)
    TextView tv_gz_num;
    @BindView(R.id.tv_fs_num)
    TextView tv_fs_num;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.sl_root)
    ScrollableLayout sl_root;
    @BindView(R.id.iv_gotop)
    View iv_gotop;
    /**
     * Null until the intent supplies it or setUserInfo stores the fetched profile; the count
     * clicks in onClick return early while it is null.
     */
    RespUserInfo respUserInfo;
    UserPagePresenter userPagePresenter;
    /**
     * Current follow state: set from the server flag in viewUserInfo and flipped by followSuccess
     * and unFollowSuccess; onClick reads it to pick unfollow or follow.
     */
    boolean isFollow ;


    @Override
    protected void onCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_userpage);
        findViewById(R.id.v_divide).setVisibility(View.GONE);
        // The object extra takes priority; the id is read too but is only used when no object was
        // passed.
        respUserInfo = (RespUserInfo) getIntent().getSerializableExtra(KEY_INTENT_OBJ);
        long userId = getIntent().getLongExtra(KEY_INTENT_ID_LONG , -1l);
        if(respUserInfo != null){
            // With a passed-in object the follow button is hidden, so the follow click path in
            // onClick is not reachable in this mode.
            tv_follow.setVisibility(View.GONE);
            viewUserInfo(respUserInfo);
            // Only the post list is requested here, keyed by the object's own id, because the
            // profile is already known.
            userPagePresenter.getRespGossipList(respUserInfo.getId());
            // A missing avatar or an empty path falls back to the default head image; otherwise
            // Glide loads the path cropped to a circle.
            if(respUserInfo.getAvatar() == null ||
                    TextUtils.isEmpty(respUserInfo.getAvatar().getPath())){
                iv_header.setImageResource(R.mipmap.ic_default_head_img);
            }else {
                Glide.with(this).load(respUserInfo.getAvatar().getPath())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(iv_header);
            }

        }else {

            // getLongExtra returns -1 when the id extra is absent, so any id of 0 or less closes
            // the page. The return skips the scroll listener and fragment setup.
            if(userId <=0){
                finish();
                return;
            }
            ReqGetUserInfo reqGetUserInfo = new ReqGetUserInfo();
            reqGetUserInfo.setUser_id(userId);
            // The token is attached only when a logged-in user is stored; anonymous viewers send
            // the request without one.
            if(UserUtils.GetUserInfo(this)!=null)
                reqGetUserInfo.setToken(UserUtils.GetUserInfo(this).getToken());
            // User info is requested before the post list; getUserInfo clears the presenter's
            // subscriptions first, so this order keeps the list subscription out of that clear.
            userPagePresenter.getUserInfo(reqGetUserInfo);
            userPagePresenter.getRespGossipList(userId);
        }
        sl_root.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // The go-top button shows only when the outer layout is scrolled fully to its
                // maximum, for example currentY 600 with maxY 600, and hides at any other
                // position.
                if(currentY == maxY){
                    iv_gotop.setVisibility(View.VISIBLE);
                }else {
                    iv_gotop.setVisibility(View.GONE);
                }
            }
        });
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        userPageFragment = new UserPageFragment();
        ft.add(R.id.fl_c,userPageFragment);
        ft.commit();
        // Registers the fragment as the inner scrollable target, so sl_root can hand scrolling
        // over to the fragment's list once the header is scrolled away.
        sl_root.getHelper().setCurrentScrollableContainer(userPageFragment);

    }

    @OnClick({R.id.tv_follow, R.id.tv_gz_tag,R.id.tv_gz_num
            ,R.id.tv_fs_tag,R.id.tv_fs_num,R.id.iv_gotop})
    public void onClick (View view){
        switch (view.getId()){
            case R.id.tv_gz_tag:
            case R.id.tv_gz_num:
                // Ignored until a profile is known, because the target user's id comes from
                // respUserInfo.
                if(respUserInfo == null)
                    return;
                Intent intentGz = new Intent(this, RelationActivity.class);
                intentGz.putExtra(RelationActivity.KEY_INTENT_LONG_USER_ID,respUserInfo.getId());
                intentGz.putExtra(KEY_TITLE_INTENT,"关注列表");
                // When the viewed id equals the logged-in user's id, the title changes to the
                // own-list wording and the relation list is allowed to show follow actions.
                if(UserUtils.GetUserInfo(getApplication()) != null &&
                        UserUtils.GetUserInfo(getApplication()).getId() == respUserInfo.getId()){
                    intentGz.putExtra(KEY_TITLE_INTENT, "我的关注");
                    intentGz.putExtra(RelationActivity.KEY_INTENT_BOOLEAN_CANFOLLOW,true);
                }
                startActivity(intentGz);
                break;
            case R.id.tv_fs_tag:
            case R.id.tv_fs_num:
                if(respUserInfo == null)
                    return;
                Intent intentFs = new Intent(this, FansActivity.class);
                intentFs.putExtra(FansActivity.KEY_INTENT_LONG_USER_ID,respUserInfo.getId());
                intentFs.putExtra(KEY_TITLE_INTENT,"粉丝列表");
                if(UserUtils.GetUserInfo(getApplication()) != null &&
                        UserUtils.GetUserInfo(getApplication()).getId() == respUserInfo.getId()){
                    intentFs.putExtra(KEY_TITLE_INTENT, "我的粉丝");
                }
                startActivity(intentFs);
                break;
            case R.id.tv_follow:
                // A visitor who is not logged in is sent to login and no request is made.
                if(UserUtils.GetUserInfo(getApplication()) == null){
                    startActivity(new Intent(getApplication(), LoginActivity.class));
                    return;
                }
                // The button stays disabled until followSuccess, unFollowSuccess or vOnFail
                // re-enables it, which blocks repeated requests while one is pending.
                tv_follow.setEnabled(false);
                ReqFollow reqFollow = new ReqFollow();
                reqFollow.setToken(UserUtils.GetUserInfo(this).getToken());
                // The target id is read from the intent extra again, not from respUserInfo.
                reqFollow.setFollow_user_id(getIntent().getLongExtra(KEY_INTENT_ID_LONG,-1l));
                if(isFollow)
                    userPagePresenter.unFollow(reqFollow);
                else userPagePresenter.follow(reqFollow);
                break;
            case  R.id.iv_gotop:
                // Resets the outer layout to the top first, then asks the fragment to move its own
                // list to the top.
                sl_root.scrollTo(0,0);
                userPageFragment.gotoTop();
                break;
        }
    }

    @Override
    public UserPagePresenter initPresenter() {
        // Also stores the presenter in userPagePresenter, which onCreated and onClick use.
        // The fragment calls this for its next pages: it must get the attached presenter.
        if (userPagePresenter == null)
            userPagePresenter = new UserPagePresenter(Injection.providerUserPageModel(),this);
        return userPagePresenter;
    }

    @Override
    public void setUserInfo(RespUserInfo respUserInfo) {
        // Stored so the following and fan clicks in onClick can use the fetched id.
        this.respUserInfo = respUserInfo;
        if(UserUtils.GetUserInfo(getApplication())!= null){
            // The follow button is hidden when the fetched profile is the logged-in user's own.
            if(UserUtils.GetUserInfo(getApplication()).getId() == respUserInfo.getId()){
                tv_follow.setVisibility(View.GONE);
            }
        }
        viewUserInfo(respUserInfo);
    }

    public void  viewUserInfo(RespUserInfo respUserInfo){
        // The server's followed flag sets the initial state and picks the label, color and
        // background. The same styles are applied again by followSuccess and unFollowSuccess.
        isFollow = respUserInfo.isIs_followed();
        if(isFollow){
            tv_follow.setText("已关注");
            tv_follow.setTextColor(Color.parseColor("#b2b2b2"));
            tv_follow.setBackgroundResource(R.drawable.bg_relation_state);
        }else {
            tv_follow.setText("关注");
            tv_follow.setTextColor(Color.parseColor("#f1524b"));
            tv_follow.setBackgroundResource(R.drawable.bg_collection_option);
        }
        if(respUserInfo.getAvatar() == null ||
                TextUtils.isEmpty(respUserInfo.getAvatar().getPath())){
            iv_header.setImageResource(R.mipmap.ic_default_head_img);
        }else {
            Glide.with(this).load(respUserInfo.getAvatar().getPath())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(iv_header);
        }
        tv_nick.setText(respUserInfo.getNickname());
        // An empty VIP text hides the view; otherwise the text is shown as given.
        if(TextUtils.isEmpty(respUserInfo.getVip_info()))
            tv_vip_info.setVisibility(View.GONE);
        else tv_vip_info.setText(respUserInfo.getVip_info());
        // Counts are turned into strings by concatenation; for example, follows_count 12 becomes
        // "12".
        tv_gz_num.setText(respUserInfo.getFollows_count() + "");
        tv_fs_num.setText(respUserInfo.getFans_count() + "");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_overflow, menu);
        return true;
    }

    @Override
    public void setGossipList(RespGossipList respGossipList) {
        // Passes the first page, which carries its originating request, to the fragment.
        userPageFragment.setData(respGossipList);
    }

    @Override
    public void followSuccess(String str) {
        // Records the follow for the caller; a later unfollow on the same page replaces it with
        // RESULTCODE_UNFOLLOW.
        setResult(RESULTCODE_FOLLOW);
        Toast.makeText(getApplication()," 关注成功",Toast.LENGTH_SHORT).show();
        tv_follow.setTextColor(Color.parseColor("#b2b2b2"));
        tv_follow.setBackgroundResource(R.drawable.bg_relation_state);
        tv_follow.setText("已关注");
        isFollow = true;
        tv_follow.setEnabled(true);
    }

    @Override
    public void unFollowSuccess(String str) {
        setResult(RESULTCODE_UNFOLLOW);
        Toast.makeText(getApplication(),"取消关注成功",Toast.LENGTH_SHORT).show();
        tv_follow.setTextColor(Color.parseColor("#f1524b"));
        tv_follow.setBackgroundResource(R.drawable.bg_collection_option);
        tv_follow.setText("关注");
        isFollow = false;
        tv_follow.setEnabled(true);
    }

    @Override
    public void vOnFail(int dataCode, String msg, long cmd) {
        // Re-enables the follow button on any failure reported here, including failures of the
        // user-info and post requests, then hands the error to the base handling.
        tv_follow.setEnabled(true);
        super.vOnFail(dataCode, msg, cmd);
    }
}
