/*
 * Shows a topic feed built from a banner carousel, category and sort drop-downs, an optional
 * search bar and a paged pull-to-refresh list, each fed by an xUtils POST request. Each request
 * gets a CallBack whose type code (1 banner, 2 categories, 3 list) decides which shared field the
 * parsed JSON goes into. The callback then posts a message to the handler, which pushes that field
 * into the views. The filter method turns the current kindId, sortId and search text into the list
 * request's type and order values; refresh, drop-down picks, search, issue returns and load-more
 * all reach the list request through it. A broadcast receiver raises a shown topic's reply count
 * in place.
 */
package com.teltavia.tongliang.fragement;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.tongliang.R;
import com.teltavia.tongliang.activity.BaseActivity;
import com.teltavia.tongliang.activity.BaseFragement;
import com.teltavia.tongliang.activity.firstpage.LoginActivity;
import com.teltavia.tongliang.activity.firstpage.PersonalCenterActivity;
import com.teltavia.tongliang.config.Configs;
import com.teltavia.tongliang.conversation.activity.SubjectDetailActivity;
import com.teltavia.tongliang.conversation.activity.SubjectIssueActivity;
import com.teltavia.tongliang.conversation.adapter.SubjectContentAdapter;
import com.teltavia.tongliang.conversation.customview.DropMenu;
import com.teltavia.tongliang.conversation.customview.DropMenuClickInterface;
import com.teltavia.tongliang.conversation.utils.JsonUtil;
import com.teltavia.tongliang.conversation.vo.SubjectContentVo;
import com.teltavia.tongliang.conversation.vo.SubjectTopListVo;
import com.teltavia.tongliang.dao.SettingDao;
import com.teltavia.tongliang.dao.UserDao;
import com.teltavia.tongliang.dataclass.SettingClass;
import com.teltavia.tongliang.dataclass.UserClass;
import com.teltavia.tongliang.util.SPreferencesmyy;
import com.teltavia.tongliang.util.ScreenUtils;
import com.teltavia.tongliang.view.ImageCycleView;
import com.teltavia.tongliang.view.LoadingDialog;
import com.teltavia.tongliang.view.XListView;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 话题fragment
 */
public class HomePagerFragement extends BaseFragement implements View.OnClickListener, DropMenuClickInterface {

    /**
     * Shown instead of flSubjectView when the network check fails; onClick registers this fragment
     * as its listener, so tapping it checks again and reloads.
     */
    private RelativeLayout icErrorView;//网络异常布局
    private FrameLayout flSubjectView;//主布局


    /**
     * Set on every onCreateView call and cleared in onDestroy, so it refers to this fragment only
     * between those two points.
     */
    public static HomePagerFragement instance;

    private LoadingDialog progressDialog = null;
    /**
     * The three HANDLE_ codes are Message.what values sent by CallBack to the handler;
     * ISSUE_BACK_LIST_REFRESH and LOGIN_SUCCESS_BACK are request codes matched in
     * onActivityResult.
     */
    private final int HANDLE_TOP_LIST = 291;  //请求banner成功
    private final int HANDLE_DROP_LIST = 292;//下拉框数据刷新
    private final int HANDLE_XLISTVIEW_LIST = 293; //xlistview更新数据
    private final int ISSUE_BACK_LIST_REFRESH = 294; //返回刷新
    private final int LOGIN_SUCCESS_BACK = 295; //登录返回


    private TextView subject_title_tv_name;

    private ImageCycleView icBannerSubjectPic;
    /**
     * Filled from the type 1 response; a banner tap's position indexes this list, so it must stay
     * in the same order as infos.
     */
    private List<SubjectTopListVo> subjectTopListVos;


    private DropMenu dropMenuKind;
    private DropMenu dropMenuSort;
    /**
     * The index picked in this list becomes sortId: 0 is all (-1), 1 hot, 2 newest, and sortId - 1
     * then indexes orderList.
     */
    private List<String> dropSortList;//添删除 刷新数据
    /**
     * Keeps "全部" at index 0 ahead of the category names from the type 2 response, so the name at
     * position p has its id at kindIdList.get(p - 1).
     */
    private List<String> dropKindList;//添删除 刷新数据
    /**
     * Order codes sent to the server: index 0 "r" sorts by reply count, index 1 "c" by creation
     * time.
     */
    private List<String> orderList;//添删除 刷新数据
    private List<String> kindIdList;

    private LinearLayout llDropmenu;//下拉框的容器


    private LinearLayout llSearch;
    private EditText etSearch;
    private TextView tvSearch;

    private TextView tv_top_title;//顶部标题


    private ImageView ivSearch;
    private ImageView ivIssue;
    private ImageView newsSearchThree;
    private ImageView ivback;
    private XListView xListView;
    private BaseAdapter mBaseAdapter;
    SubjectContentAdapter subjectContentAdapter;
    private List<SubjectContentVo> subjectContentVos;
    /**
     * Holds only the page last received; onLoadMore sends no request while it is null or empty.
     */
    private List<SubjectContentVo> tempSubjectContentVos;//临时存储数据用url 请求数据用
    private List<String> topUrlList;
    /**
     * -1 means all categories, otherwise the numeric id parsed from kindIdList.
     */
    int kindId = -1;
    /**
     * -1 means no sort chosen, which filter sends as order "c"; 1 and 2 are positions in
     * dropSortList.
     */
    int sortId = -1;
    /**
     * True while the search bar is expanded; the search icon click flips it.
     */
    private boolean searchClickStatus;


    /**
     * Banner image URLs and titles in parallel lists; a single empty entry in each is the
     * placeholder shown when there is no banner data.
     */
    private ArrayList<String> infos = new ArrayList();
    private ArrayList<String> infostitle = new ArrayList<String>();
    private boolean isLoadFinished;//xlistview是否加载完成

    /**
     * Root view kept across onCreateView calls so inflation, view lookup and receiver registration
     * happen once per fragment instance.
     */
    private View view = null;


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made on first inflation in onCreateView.
        mContext.unregisterReceiver(mBroadcastReceiver);
        instance = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pan instead of resize when the keyboard opens, and keep the keyboard hidden when the
        // screen appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Only the first call inflates and wires views; later calls reuse the cached view but
        // still redo the network check and reload all data below.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.subject_homepage_activity, null);
            initView();
            init();
            // Runs after init, so any View field whose name matches an id found in the root view
            // is reassigned; fields with no match keep what initView and init set.
            initComponents(mContext, view, this);
            // Registered once with the first inflation and not exported, so only broadcasts sent
            // from inside this app reach mBroadcastReceiver.
            mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(Configs.HUATI_VIEW_DETAIL), Context.RECEIVER_NOT_EXPORTED);
        }
        instance = this;
        progressDialog = new LoadingDialog();
        icErrorView.setOnClickListener(this);
        //网络可用 加载正常布局
        if (!BaseActivity.isNetworkAvailable(mContext)) {
            icErrorView.setVisibility(View.VISIBLE);
            flSubjectView.setVisibility(View.GONE);
            showToast("网络不可用");
        } else {
            icErrorView.setVisibility(View.GONE);
            flSubjectView.setVisibility(View.VISIBLE);
        }
        // The dialog is shown and the three requests are sent even when the network check above
        // failed; each request's CallBack.onFinished calls dismissProgressDialog.
        showProgressDialog();
        requiredata();//初始加载数据
        xlistviewEvent();
        return view;
    }

    /**
     * 界面布局初始化
     */
    private void initView() {
        icErrorView = view.findViewById(R.id.icErrorView);
        flSubjectView = view.findViewById(R.id.flSubjectView);
    }

    private void xlistviewEvent() {
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The raw position counts the header row, so the adapter's item id is used as the
                // index into subjectContentVos, while the raw position is what goes into
                // preferences.
                int position_id=(int)parent.getAdapter().getItemId(position);
                SPreferencesmyy.setData(mContext,"TopicListDataindex",position);
                Intent mSubjectIntent = new Intent(mContext, SubjectDetailActivity.class);
                Bundle mSubjectIBundle = new Bundle();
                mSubjectIBundle.putSerializable("subjectContentInfo", subjectContentVos.get(position_id));
                // toporlist 1 tells the detail screen it got a list item under
                // "subjectContentInfo"; banner taps send 0 with "subjectTopInfo".
                mSubjectIBundle.putInt("toporlist", 1);
                mSubjectIntent.putExtras(mSubjectIBundle);
                startActivity(mSubjectIntent);
            }
        });
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the banner and the first list page with the current
                // filters and search text; the category drop-down is not reloaded.
                requireTopData();
                String str = etSearch.getText().toString().trim();
                filter(false, kindId, sortId, str, "", "");
            }

            @Override
            public void onLoadMore() {
                String str = etSearch.getText().toString().trim();
                // An empty previous page means the server has nothing beyond the last shown topic,
                // so only a toast is shown.
                if (tempSubjectContentVos != null && tempSubjectContentVos.size() >= 1) {
                    // The last shown topic is the paging cursor. Example: sortId 1 and last topic
                    // with reply count "12" and id 305 send lastBusinessValue "12" and lastId
                    // "305". sortId -1 uses the creation-time branch because filter sends order
                    // "c" for it.
                    SubjectContentVo subjectContentVo = subjectContentVos.get(subjectContentVos.size() - 1);
                    if (sortId == 1) {//热门话题 传话题回复数 话题ID
                        filter(true, kindId, sortId, str, subjectContentVo.getReplyCount(), String.valueOf(subjectContentVo.getId()));
                    } else if (sortId == 2 || sortId == -1) {//最新话题  传创建时间戳 话题ID
                        filter(true, kindId, sortId, str, subjectContentVo.getCreateTime(), String.valueOf(subjectContentVo.getId()));
                    }
                } else {
                    Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
                }
            }
        });

        xListView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // A fling while the search field has focus removes the focus so the list can
                // scroll freely.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING && etSearch.hasFocus()) {
                    etSearch.clearFocus();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }


    /**
     * 初始化ID
     *
     * @param ctx    上下文对象
     * @param holder 控制器对象里面有很多的View对象成员变量
     */
    public static void initComponents(Context ctx, View v, Object holder) {
        // 1.获得holder类的类类型
        Class clazz = holder.getClass();
        // 2.获取到所有的成员变量
        Field[] fields = clazz.getDeclaredFields();
        // 3.循环遍历所有的成员变量
        for (Field field : fields) {
            // 4.因为View对象的成员变量是私有的 所以需要去设置私有可见性
            field.setAccessible(true);

            Class type = field.getType();
            // Only fields whose declared type is View or a subclass are looked up; lists, flags
            // and adapters are skipped.
            if (View.class.isAssignableFrom(type)) {// 单一判断型
                // 5.先获取到控件的唯一标示的字符串 然后根据字符串的获取到对应的R.id的int值
                String idName = field.getName(); //idName 就是成员变量的名称
                // 6.获取到成员变量的注解:
                ID idAnnotation = field.getAnnotation(ID.class);
                // An ID annotation's value replaces the field name as the resource id name to look
                // up.
                if (idAnnotation != null) {
                    // 注解中设置了值:
                    idName = idAnnotation.value();
                }
                // 7.获取到id
                int id = ctx.getResources().getIdentifier(idName, "id", ctx.getPackageName());
                // 8.通过ID,找到相对应的视图对象
                View view = v.findViewById(id);
                // A name that matches no view in v leaves the field's current value untouched.
                if (view != null) {
                    // 9.最后把找到的View对象为成员变量进行赋值
                    try {
                        // Reflection failures are printed and the loop continues with the next
                        // field.
                        field.set(holder, view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * 组件初始化和数据添加
     */
    private void init() {
        // Header row holding the banner, drop-downs and search bar; it scrolls with the list as
        // its first, non-selectable row.
        View view_header = LayoutInflater.from(mContext).inflate(R.layout.subject_xlistview_head, null);

        icBannerSubjectPic = view_header.findViewById(R.id.icBannerSubjectPic);
        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) icBannerSubjectPic.getLayoutParams();
        // Gives the banner a 16:9 height from the screen width. Example: width 1080 gives 1080 /
        // 16 = 67, then 67 * 9 = 603, because integer division runs before the multiply.
        mLayoutParams.height = ScreenUtils.getScreenWidth(mContext) / 16 * 9;
        icBannerSubjectPic.setLayoutParams(mLayoutParams);

        // Placeholder entry so the banner has content before the type 1 response arrives; the
        // handler restores this form when the response has no items.
        infos.add("");
        infostitle.add("");
        icBannerSubjectPic.setImageResources(infos, infostitle, mAdCycleViewListener);


        dropSortList = new ArrayList<String>();
        dropSortList.add("全部");
        dropSortList.add("热门话题");
        dropSortList.add("最新话题");
        dropKindList = new ArrayList<String>();
        dropKindList.add("全部");
        orderList = new ArrayList<String>();
        orderList.add("r");
        orderList.add("c");

        kindIdList = new ArrayList<String>();
        subjectContentVos = new ArrayList<SubjectContentVo>();
        topUrlList = new ArrayList<String>();

        ivSearch = getView(view_header, R.id.subject_dropmenu_search);
        ivSearch.setOnClickListener(this);

        // Taken from the root view, not the header, and kept hidden until the first list response
        // is handled.
        ivIssue = view.findViewById(R.id.subject_homepage_iv_addissue);
        ivIssue.setVisibility(View.GONE);
        ivIssue.setOnClickListener(this);

        dropMenuKind = getView(view_header, R.id.dropmenu_subject_kind);
        dropMenuKind.setDropMenuClickInterface(this);

        dropMenuSort = getView(view_header, R.id.dropmenu_subject_sort);
        dropMenuSort.setDropMenuClickInterface(this);

        llDropmenu = getView(view_header, R.id.subject_dropmenu_ll);
        // Drop-down row stays hidden until categories arrive and HANDLE_DROP_LIST shows it.
        llDropmenu.setVisibility(View.GONE);

        llSearch = getView(view_header, R.id.subject_search_ll);
        etSearch = getView(view_header, R.id.subject_search_ll_et);

        tvSearch = getView(view_header, R.id.subject_search_ll_tv);
        tvSearch.setOnClickListener(this);
        subjectContentAdapter = new SubjectContentAdapter(mContext, subjectContentVos, R.layout.hp_subject_xlistview_item);
        mBaseAdapter = subjectContentAdapter;
        xListView = view.findViewById(R.id.subject_homepage_xlistivew);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        // Passing false makes the header non-selectable; it is added before setAdapter.
        xListView.addHeaderView(view_header, null, false);
        xListView.setAdapter(subjectContentAdapter);
        // The list is hidden until HANDLE_XLISTVIEW_LIST shows it.
        xListView.setVisibility(View.GONE);
    }

    /**
     * 初始数据加载
     */
    private void requiredata() {
        // Three independent requests whose responses can arrive in any order, each updating its
        // own fields.
        requireTopData();
        requireDropmenuData();
        // Same request filter builds for kindId -1, sortId -1 and no search text: no category,
        // order "c", no cursor.
        requireXlistviewData(false, "", "c", "", "", "");
    }

    @SuppressWarnings("hiding")
    private <T extends View> T getView(View view, int id) {
        // Unchecked cast whose type comes from the assignment target; a wrong target type throws
        // ClassCastException at the call site.
        return (T) view.findViewById(id);
    }

    /**
     * 加载顶部banner数据
     */
    private void requireTopData() {
        // Row id 1 of the user table supplies the session; without it empty sessionId and token
        // are sent and the request still goes out.
        UserClass userinfo = new UserDao(mContext).queryForId(1);
        RequestParams requestParams = new RequestParams("https://api.topics.example/topicInfoTop.html");
        requestParams.addBodyParameter("appId", Configs.appId);
        if (userinfo != null) {
            requestParams.addBodyParameter("sessionId", userinfo.getSessionId());
            requestParams.addBodyParameter("token", userinfo.getToken());
        } else {
            requestParams.addBodyParameter("sessionId", "");
            requestParams.addBodyParameter("token", "");
        }
        // isAdd has no effect for type 1; only the list branch reads it.
        x.http().post(requestParams, new CallBack(false, 1));

    }

    /**
     * 加载下拉框数据
     */
    private void requireDropmenuData() {
        RequestParams requestParams = new RequestParams("https://api.topics.example/topicInfoTypes.html");
        requestParams.addBodyParameter("appId", Configs.appId);
        // Categories are requested with appId only, without session or token.
        x.http().post(requestParams, new CallBack(false, 2));

    }

    /**
     * 加载话题列表
     * 传递参数
     * type 话题类型
     * order r按回复数排序  c按时间排序
     * name 话题名称
     * lastBusinessValue 上次查询得到的数据中最后一条的回复数或创建时间
     * lastId 上次查询得到的数据中最后一条的话题ID
     */
    private void requireXlistviewData(boolean isAdd, String type, String order, String name, String lastBusinessValue, String lastId) {
        UserClass userinfo = new UserDao(mContext).queryForId(1);
        RequestParams requestParamCom = new RequestParams("https://api.topics.example/topicInfo.html");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        if (userinfo != null) {
            requestParamCom.addBodyParameter("sessionId", userinfo.getSessionId());
            requestParamCom.addBodyParameter("token", userinfo.getToken());
        } else {
            requestParamCom.addBodyParameter("sessionId", "");
            requestParamCom.addBodyParameter("token", "");
        }
        // Empty lastBusinessValue and lastId ask for the first page; with isAdd false the callback
        // then replaces the list.
        requestParamCom.addBodyParameter("type", type);
        requestParamCom.addBodyParameter("order", order);
        requestParamCom.addBodyParameter("name", name);
        requestParamCom.addBodyParameter("lastBusinessValue", lastBusinessValue);
        requestParamCom.addBodyParameter("lastId", lastId);
        x.http().post(requestParamCom, new CallBack(isAdd, 3));
    }

    /**
     * 控件点击事件响应
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icErrorView:
                // Retry tap: reloads all three data sets only if the network is now available.
                if (!BaseActivity.isNetworkAvailable(mContext)) {
                    icErrorView.setVisibility(View.VISIBLE);
                    flSubjectView.setVisibility(View.GONE);
                    showToast("网络不可用");
                } else {
                    icErrorView.setVisibility(View.GONE);
                    flSubjectView.setVisibility(View.VISIBLE);
                    requiredata();//初始加载数据
                }
                break;
            case R.id.tv_main_search:
                Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.subject_homepage_iv_addissue:
                UserClass userinfo = new UserDao(mContext).queryForId(1);
                // Without a stored user or token the login screen opens first; a RESULT_OK return
                // under LOGIN_SUCCESS_BACK then opens the issue screen.
                if (userinfo == null || TextUtils.isEmpty(userinfo.getToken())) {
                    Intent loadIntent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(loadIntent, LOGIN_SUCCESS_BACK);
                    return;
                }
                toSubjectIssueActivity();
                break;

            case R.id.subject_dropmenu_search:
                // Toggles the search bar; collapsing also clears the text, swaps the icon back,
                // hides the keyboard and reloads the first page with no search text but the same
                // category and sort.
                if (!searchClickStatus) {//展开搜索栏
                    llSearch.setVisibility(View.VISIBLE);
                    searchClickStatus = true;
                    Bitmap bt1 = BitmapFactory.decodeResource(getResources(), R.drawable.close);
                    ivSearch.setImageBitmap(bt1);
                } else {
                    llSearch.setVisibility(View.GONE);
                    searchClickStatus = false;
                    etSearch.setText("");
                    Bitmap bt2 = BitmapFactory.decodeResource(getResources(), R.drawable.search);
                    ivSearch.setImageBitmap(bt2);
                    InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); //隐藏软键盘
                    }
                    filter(false, kindId, sortId, "", "", "");
                }
                break;
            case R.id.subject_search_ll_tv:
                String str = etSearch.getText().toString().trim();
                // Empty input only shows a toast and sends no request.
                if (TextUtils.isEmpty(str)) {
                    Toast.makeText(mContext, "请您输入数据", Toast.LENGTH_SHORT).show();
                } else {
                    filter(false, kindId, sortId, str, "", "");
                    InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); //隐藏软键盘
                    }
                }

                break;
            default:
                break;
        }
    }

    private void toSubjectIssueActivity() {
        // typeIds holds only ids, but typeIdContent is dropKindList with "全部" first, so typeIds
        // index i pairs with typeIdContent index i + 1.
        List<String> typeIdList = new ArrayList<String>();
        for (int i = 0; i < kindIdList.size(); i++) {
            typeIdList.add(kindIdList.get(i));
        }
        Intent intent = new Intent(mContext, SubjectIssueActivity.class);
        intent.putStringArrayListExtra("typeIds", (ArrayList<String>) typeIdList);
        intent.putStringArrayListExtra("typeIdContent", (ArrayList<String>) dropKindList);
        startActivityForResult(intent, ISSUE_BACK_LIST_REFRESH);
    }

    /**
     * Maps filter state to request values: kindId -1 sends an empty type, sortId -1 sends order
     * "c", otherwise sortId - 1 indexes orderList. Example: kindId 7 and sortId 1 send type "7"
     * and order "r".
     */
    private void filter(boolean isAdd, long kindId, int sortId, String str, String lastBusinessValue, String lastId) {
        if (kindId == -1 && sortId == -1) {
            requireXlistviewData(isAdd, "", "c", str, lastBusinessValue, lastId);//最新话题
        } else if (kindId == -1 && sortId != -1) {
            requireXlistviewData(isAdd, "", orderList.get(sortId - 1), str, lastBusinessValue, lastId);
        } else if (kindId != -1 && sortId == -1) {//排序选全部时传c
            requireXlistviewData(isAdd, String.valueOf(kindId), "c", str, lastBusinessValue, lastId);//最新话题
        } else {//正常操作
            requireXlistviewData(isAdd, String.valueOf(kindId), orderList.get(sortId - 1), str, lastBusinessValue, lastId);
        }
    }


    /**
     * 筛选点击数据后更新下拉框布局数据
     *
     * @param position
     * @param controlId
     */
    @Override
    public void dropMenuItemClick(int position, int controlId) {
        // The control id tells which menu fired; each menu records the picked index before the
        // filter state changes.
        if (controlId == dropMenuKind.getId()) {//分类开关选择第几项
            dropMenuKind.setIndex(position);
            // Choosing "全部" resets the title and clears the category filter.
            if (dropKindList.get(position).equals("全部")) {
                dropMenuKind.setTitleText("话题分类");
                kindId = -1;
            } else {
                // Shifted by one for the "全部" entry at index 0. Example: position 2 reads
                // kindIdList.get(1).
                kindId = Integer.parseInt(kindIdList.get(position - 1));
            }
        } else if (controlId == dropMenuSort.getId()) {//排序开关选择第几项
            dropMenuSort.setIndex(position);
            if (dropSortList.get(position).equals("全部")) {
                dropMenuSort.setTitleText("话题排序");
                sortId = -1;
            } else {
                // The position is used directly: 1 hot, 2 newest.
                sortId = position;
            }

        }
        String str = etSearch.getText().toString().trim();

        // Every selection restarts from the first page, keeping the current search text.
        filter(false, kindId, sortId, str, "", "");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 如果是回调值为RESULT_OK才处理
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ISSUE_BACK_LIST_REFRESH://发布话题返回
                    // After a topic is published the first page is reloaded with current category
                    // and sort but no search text.
                    filter(false, kindId, sortId, "", "", "");
                    break;
                case LOGIN_SUCCESS_BACK:
                    // Login succeeded, so continue to the issue screen that the tap asked for.
                    toSubjectIssueActivity();
                    break;
            }
        }
    }

    /**
     * 网络请求返回数据的回调
     */
    public class CallBack implements Callback.ProgressCallback<String> {

        private int type;//1为banner数据  2为下拉框分类数据  3为列表数据

        private boolean isAdd;//true为添加数据 刷新时为false


        public CallBack(boolean isAdd, int type) {
            this.type = type;
            this.isAdd = isAdd;
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }

        @Override
        public void onSuccess(String result) {
            try {

                // Malformed JSON throws into the catch below: no message is posted and the lists
                // keep their old content, while onFinished still runs.
                JSONObject jsonObject = new JSONObject(result);
                if (type == 1) {
                    if (jsonObject.has("data")) {
                        subjectTopListVos = JsonUtil.getListObject(SubjectTopListVo.class, jsonObject.getJSONObject("data"), "dataList");
                    }
                    // Posted even without "data", so the handler then shows either the earlier
                    // banner items or the placeholder.
                    handler.sendEmptyMessage(HANDLE_TOP_LIST);
                } else if (type == 2) {
                    if (jsonObject.has("data")) {
                        kindIdList.clear();
                        // Removes every entry after index 0, so a repeated load does not duplicate
                        // category names.
                        dropKindList.subList(1, dropKindList.size()).clear();//只留"全部", 再次加载时不重复
                        JsonUtil.getDictionaryListObject(kindIdList, dropKindList, jsonObject.getJSONObject("data"), "dataList");
                        handler.sendEmptyMessage(HANDLE_DROP_LIST);
                    }
                } else if (type == 3) {
                    // Any list response, even without data, replaces the error view with the main
                    // layout.
                    icErrorView.setVisibility(View.GONE);
                    flSubjectView.setVisibility(View.VISIBLE);
                    if (jsonObject.has("data")) {

                        // A fresh load replaces the list; a load-more (isAdd true) appends to it.
                        if (!isAdd && subjectContentVos != null && subjectContentVos.size() > 0) {
                            subjectContentVos.clear();
                        }
                        tempSubjectContentVos = JsonUtil.getListObject(SubjectContentVo.class, jsonObject.getJSONObject("data"), "dataList");
                        if (tempSubjectContentVos != null && tempSubjectContentVos.size() >= 1) {
                            for (int i = 0; i < tempSubjectContentVos.size(); i++) {
                                subjectContentVos.add(tempSubjectContentVos.get(i));
                            }
                        } else {
                            // Empty page: the list is left as it is (already cleared on a fresh
                            // load), and the handler message below still refreshes the views.
                            Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
                        }

                        handler.sendEmptyMessage(HANDLE_XLISTVIEW_LIST);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {
            // onFinished follows success, error and cancel alike, so the dialog and the refresh
            // and load-more spinners stop in every case.
            dismissProgressDialog();
            stopLoadAndRefresh();
        }
    }


    private void stopLoadAndRefresh() {
        xListView.stopLoadMore();
        xListView.stopRefresh();
        // Also hides the load-more footer after each finished request.
        xListView.mFooterView.hide();
    }

    /**
     * 广告图片的滚动点击事件实现
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(String info, int position, View imageView) {//点击事件
            Intent mSubjectIntent = new Intent(mContext, SubjectDetailActivity.class);
            Bundle mSubjectIBundle = new Bundle();
            if (subjectTopListVos != null && subjectTopListVos.size() > 0) {
                mSubjectIBundle.putSerializable("subjectTopInfo", subjectTopListVos.get(position));
                mSubjectIBundle.putInt("toporlist", 0);
                mSubjectIntent.putExtras(mSubjectIBundle);
                startActivity(mSubjectIntent);
            }
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            try {
                SettingClass settingClass = new SettingDao(mContext).queryForId(1);
                // Images load only when settings row 1 exists and isNoPic is 0; otherwise the
                // ImageView keeps its current content.
                if (null != settingClass && 0 == settingClass.isNoPic) {
                    ImageLoader.getInstance().displayImage(imageURL, imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * 控件初始化注解标签类
     */
    @Target(ElementType.FIELD) // 表示这个注解可以放在属性上面
    @Retention(RetentionPolicy.RUNTIME) // 运行时保留 供反射读取
    public @interface ID {
        /**
         * 控件ID名称
         */
        String value();
    }

    /**
     * 处理消息队列
     */
    Handler handler = new Handler() {
        // Created with the no-argument constructor, so messages run on the looper of the thread
        // that built the fragment, where views may be touched.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLE_TOP_LIST:
                    // Rebuilds both banner lists from the response in the same order, keeping
                    // banner positions aligned with subjectTopListVos.
                    if (subjectTopListVos != null && subjectTopListVos.size() > 0) {
                        infos.clear();
                        infostitle.clear();
                        for (int i = 0; i < subjectTopListVos.size(); i++) {
                            infos.add(subjectTopListVos.get(i).getTopImageUrl());
                            infostitle.add(subjectTopListVos.get(i).getName());
                        }
                        if (infos != null && infos.size() > 0 && infostitle != null && infostitle.size() > 0) {
                            icBannerSubjectPic.setImageResources(infos, infostitle, mAdCycleViewListener);
                        }
                    } else {
                        // No banner items: back to the single empty placeholder entry.
                        infos.clear();
                        infostitle.clear();
                        infos.add("");
                        infostitle.add("");
                        icBannerSubjectPic.setImageResources(infos, infostitle, mAdCycleViewListener);
                    }
                    break;
                case HANDLE_DROP_LIST://下拉框数据刷新
                    // Shows the drop-down row and gives each menu its current list.
                    llDropmenu.setVisibility(View.VISIBLE);
                    dropMenuKind.setDataSource(dropKindList);
                    dropMenuSort.setDataSource(dropSortList);
                    break;
                case HANDLE_XLISTVIEW_LIST:

                    // The adapter was built with subjectContentVos, which the callback changes in
                    // place, so notifying is enough to redraw.
                    subjectContentAdapter.notifyDataSetChanged();

                    // The issue button and the list become visible once the first list response
                    // has been handled.
                    ivIssue.setVisibility(View.VISIBLE);
                    xListView.setVisibility(View.VISIBLE);
                    isLoadFinished = true;//xlistview加载完成
                    break;
                default:
                    break;
            }

        }
    };


    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {//声明广播接收者对象

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String mFlag = intent.getStringExtra("huatiFlag");
            // Only broadcasts that carry a non-empty huatiFlag trigger the reply-count update for
            // the topic named by huatiId.
            if (action.equals(Configs.HUATI_VIEW_DETAIL)) {
                if (!TextUtils.isEmpty(mFlag)) {
                    String id = intent.getStringExtra("huatiId");
                    queryComments(id);
                }
            }

        }
    };

    private void queryComments(String id) {
        if (subjectContentVos != null && subjectContentVos.size() > 0) {
            for (int i = 0; i < subjectContentVos.size(); i++) {
                // Ids are compared as strings, and every shown topic with a matching id is
                // updated.
                if (id.equals("" + subjectContentVos.get(i).getId())) {
                    try {
                        // Reply count is stored as a string: "4" becomes "5"; a non-numeric count
                        // is left unchanged and the adapter is not notified.
                        subjectContentVos.get(i).setReplyCount("" + (Integer.parseInt(subjectContentVos.get(i).getReplyCount()) + 1));
                        subjectContentAdapter.notifyDataSetChanged();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();

                    }

                }
            }
        }
    }


}
