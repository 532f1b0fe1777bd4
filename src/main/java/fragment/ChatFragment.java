/*
 * Home screen fragment for a community app. It inflates its layout, wires the tiles, the advert
 * banner and pull-to-refresh, then starts background loads of the user's house record and the
 * advert list. Each load runs in a BaseAsynTask built with this fragment and a type code (0, 1 or
 * 2), and its result comes back through updateViews, which switches on that code. A successful
 * house result is copied into static fields on Constant, and onClick reads Constant.FANGWUID to
 * choose between opening a tile's screen and asking the user to bind a house first. The advert
 * result fills listT and the banner images, which the banner click indexes by position.
 */
package fragment;

import adpter.MyViewPagerAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import asyntask.AsyncUpdate;
import asyntask.BaseAsynTask;

import com.ixritix.ownerapp.BaoShi_or_BaoXiuActivty;
import com.ixritix.ownerapp.CloseDoorActivty;
import com.ixritix.ownerapp.ContriButionsActivty;
import com.ixritix.ownerapp.CyCenmentActivty;
import com.ixritix.ownerapp.LoginActivty;
import com.ixritix.ownerapp.MyDoorActivty;
import com.ixritix.ownerapp.MyHouseActivty;
import com.ixritix.ownerapp.MyNeighborhoodActivty;
import com.ixritix.ownerapp.OpenDoorActivty;
import com.ixritix.ownerapp.R;
import com.ixritix.ownerapp.RecordContributionsActivty;
import com.ixritix.ownerapp.SignInActivty;
import com.ixritix.ownerapp.WebViewActivity;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import entity.AppAdapter;
import entity.BaseListT;
import entity.GuanggaoInfo;
import entity.HousePropertyInfo;
import entity.Message;
import entity.appsotres;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import util.Constant;

import view.GlideImageLoader;

import webservice.Web_Servier;

public class ChatFragment extends Fragment implements View.OnClickListener,AsyncUpdate {
    //每页应用数
    private static final float APP_PAGE_SIZE = 8.0f;
    //自定义存放每一页的GridView
    private ArrayList<GridView> array;
    /**
     * Parallel to images: entry i of each becomes one appsotres in testGridView, so images needs
     * at least as many entries as titles.
     */
    private String[] titles={"生活缴费","社区公告","报事报修","投诉建议"};
    private int[] images={R.drawable.ic_dashboard_black_24dp,R.drawable.ic_dashboard_black_24dp,R.drawable.ic_dashboard_black_24dp,R.drawable.ic_dashboard_black_24dp};
    private MyViewPagerAdapter adapter;
    TextView xuanzw;
    ImageView line;
    private ViewPager viewPager;//分页容器
    private List<appsotres> appstoreslist; //每个应用的名称和头像
    LinearLayout livingexpenses;//生活缴费
    LinearLayout ctyament;//社区公告
    LinearLayout reportrepair;//报事报修
    LinearLayout crecommendations;//投诉建议
    LinearLayout fangwuxinxi;//房屋信息
    LinearLayout jfqingdan;//积分清单
    LinearLayout shoujikaimen;//手机开门
    LinearLayout cheweiguanli;//车位管理

    ImageView qiandao;
    SharedPreferences.Editor editor;
    RelativeLayout zhuanjifen;
    RelativeLayout duihuan;
    TextView duihuazp;
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Set only by a successful advert result in updateViews. The banner click reads the entry at
     * the clicked position, so it depends on an earlier successful load.
     */
    BaseListT<GuanggaoInfo> listT;
    Banner banner;
    /**
     * Holds the image URLs of listT's entries in the same order, so banner position i maps to
     * listT entry i.
     */
    List tp_guanggao = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With attachToRoot false the view is returned unattached, and the fragment manager adds
        // it to container.
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs once the layout exists, so init can look up child views by id.
        init(view, savedInstanceState);
    }

    private void init(View view, Bundle savedInstanceState) {
        xuanzw=view.findViewById(R.id.xuanzw);
        line=view.findViewById(R.id.line);
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.id_swipe_ly);
        // Pulling down reruns both the house load and the advert load.
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                house();
                guanggao();

                // The spinner is cleared as soon as both tasks are started. Their results arrive
                // later through updateViews, not here.
                mSwipeLayout.setRefreshing(false);
            }
        });
        livingexpenses=(LinearLayout)view.findViewById(R.id.livingexpenses);
        ctyament=(LinearLayout)view.findViewById(R.id.ctyament);
        reportrepair=(LinearLayout)view.findViewById(R.id.reportrepair);
        crecommendations=(LinearLayout)view.findViewById(R.id.crecommendations);
        qiandao=(ImageView)view.findViewById(R.id.qiandao);
        fangwuxinxi=(LinearLayout)view.findViewById(R.id.fangwuid);
        jfqingdan=(LinearLayout)view.findViewById(R.id.jfqingdan);
        shoujikaimen=(LinearLayout)view.findViewById(R.id.shoujikaimen);
        cheweiguanli=(LinearLayout)view.findViewById(R.id.cheweiguanli);
        zhuanjifen=(RelativeLayout)view.findViewById(R.id.zhuanjifen);
        duihuan=(RelativeLayout)view.findViewById(R.id.duihuan);
        duihuazp=(TextView)view.findViewById(R.id.duihuazp);
        // Every clickable view shares this fragment as its listener, and onClick tells them apart
        // by view id.
        zhuanjifen.setOnClickListener(this);
        duihuan.setOnClickListener(this);
        xuanzw.setOnClickListener(this);
        line.setOnClickListener(this);
        livingexpenses.setOnClickListener(this);
        ctyament.setOnClickListener(this);
        reportrepair.setOnClickListener(this);
        crecommendations.setOnClickListener(this);
        qiandao.setOnClickListener(this);
        fangwuxinxi.setOnClickListener(this);
        jfqingdan.setOnClickListener(this);
        shoujikaimen.setOnClickListener(this);
        cheweiguanli.setOnClickListener(this);
        editor = Constant.SharedPreferences(this.getActivity());
        banner = (Banner) view.findViewById(R.id.banner);
        // Each banner image came from the listT entry with the same index, so position selects
        // that entry's target for the web view.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent =new Intent();
                intent.setClass(getActivity(), WebViewActivity.class);
                intent.putExtra("URL",listT.getList().get(position).getTargel());
                // Banner pages open with "state" false, the same as the fixed page behind the
                // duihuan tile.
                intent.putExtra("state",false);
                startActivity(intent);
            }
        });
        // These are the first loads. onResume may start a second house load if Constant.xinxi is
        // still 0.
        house();
        guanggao();
    }

    /**
     * Builds paged app grids from titles and images and attaches them to the ViewPager. It needs a
     * view that contains R.id.myviewpager.
     */
    private void testGridView(View view) {
        appstoreslist=new ArrayList<appsotres>();
        for(int i=0;i<titles.length;i++){
            appsotres apps=new appsotres(titles[i],images[i]);
            appstoreslist.add(apps);
        }
        // initViews reads appstoreslist, so the list must be filled before this call.
        initViews();
        viewPager = ((ViewPager) view.findViewById(R.id.myviewpager));
        adapter = new MyViewPagerAdapter(getActivity(), array);
        viewPager.setAdapter(adapter);
        // Only the first page gets an item listener, and position is relative to that page's
        // adapter.
        array.get(0).setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (appstoreslist.get(position).getTitle()=="生活缴费"){

                }
            }
        });
    }
    public void initViews(){
        // Example: the 4 titles give 4 / 8.0 = 0.5, which rounds up to 1 page. Nine items would
        // give 1.125, which rounds up to 2 pages.
        int PageCount = (int) Math.ceil(appstoreslist.size() / APP_PAGE_SIZE);
        array=new ArrayList<GridView>();
        for(int i=0;i<PageCount;i++){
            GridView appPage = new GridView(getActivity());
            // Each page receives the full list plus its page index i, and AppAdapter picks which
            // items that page shows.
            appPage.setAdapter(new AppAdapter(getActivity(), appstoreslist, i));
            appPage.setNumColumns(4);
            array.add(appPage);
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent per click. Each branch sets its target class before starting it.
        Intent intent=new Intent();
        switch (v.getId()){
            case R.id.xuanzw:
                // A null user id means no one is logged in, so the login screen opens instead of
                // the requested one.
                if (Constant.getUserId(getActivity())==null){
                    intent.setClass(getActivity(),LoginActivty.class);
                    startActivity(intent);
                }else{
                    intent.setClass(getActivity(),MyNeighborhoodActivty.class);
                    startActivity(intent);
                }
                break;
            case R.id.line:
                // This tile and ctyament open the same announcement screen under the same two
                // checks.
                if (Constant.getUserId(getActivity())==null){
                    intent.setClass(getActivity(),LoginActivty.class);
                    startActivity(intent);
                }else{
                    // FANGWUID is set only by a successful house result in updateViews. Until then
                    // this tile opens the neighbourhood screen and shows a short toast asking the
                    // user to bind a house.
                    if (Constant.FANGWUID==null){
                        intent.setClass(getActivity(),MyNeighborhoodActivty.class);
                        startActivity(intent);
                        Toast.makeText(getActivity(),"请先绑定房屋",Toast.LENGTH_SHORT).show();
                    }else{
                        intent.setClass(getActivity(),CyCenmentActivty.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.livingexpenses:
                if (Constant.getUserId(getActivity())==null){
                    intent.setClass(getActivity(),LoginActivty.class);
                    startActivity(intent);
                }else{
                    if (Constant.FANGWUID==null){
                        intent.setClass(getActivity(),MyNeighborhoodActivty.class);
                        startActivity(intent);
                        Toast.makeText(getActivity(),"请先绑定房屋",Toast.LENGTH_SHORT).show();
                    }else{
                        intent.setClass(getActivity(),ContriButionsActivty.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ctyament:
                if (Constant.getUserId(getActivity())==null){
                    intent.setClass(getActivity(),LoginActivty.class);
                    startActivity(intent);
                }else{
                    if (Constant.FANGWUID==null){
                        intent.setClass(getActivity(),MyNeighborhoodActivty.class);
                        startActivity(intent);
                        Toast.makeText(getActivity(),"请先绑定房屋",Toast.LENGTH_SHORT).show();
                    }else{
                        intent.setClass(getActivity(),CyCenmentActivty.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.reportrepair:
                if (Constant.getUserId(getActivity())==null){
                    intent.setClass(getActivity(),LoginActivty.class);
                    startActivity(intent);
                }else{
                    if (Constant.FANGWUID==null){
                        intent.setClass(getActivity(),MyNeighborhoodActivty.class);
                        startActivity(intent);
                        Toast.makeText(getActivity(),"请先绑定房屋",Toast.LENGTH_SHORT).show();
                    }else{
                        // reportrepair and crecommendations both open BaoShi_or_BaoXiuActivty
                        // under the same login and house checks.
                        intent.setClass(getActivity(),BaoShi_or_BaoXiuActivty.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.crecommendations:
                if (Constant.getUserId(getActivity())==null){
                    intent.setClass(getActivity(),LoginActivty.class);
                    startActivity(intent);
                }else{
                    if (Constant.FANGWUID==null){
                        intent.setClass(getActivity(),MyNeighborhoodActivty.class);
                        startActivity(intent);
                        Toast.makeText(getActivity(),"请先绑定房屋",Toast.LENGTH_SHORT).show();
                    }else{
                        intent.setClass(getActivity(),BaoShi_or_BaoXiuActivty.class);
                        startActivity(intent);
                    }
                }
                break;
            // Sign-in, house info and zhuanjifen need a login only. They do not check for a bound
            // house.
            case R.id.qiandao:
                if (Constant.getUserId(getActivity())==null){
                    intent.setClass(getActivity(),LoginActivty.class);
                    startActivity(intent);
                }else{
                    intent.setClass(getActivity(),SignInActivty.class);
                    startActivity(intent);
                }
                break;
            case R.id.fangwuid:
                if (Constant.getUserId(getActivity())==null){
                    intent.setClass(getActivity(),LoginActivty.class);
                    startActivity(intent);
                }else{
                    intent.setClass(getActivity(),MyHouseActivty.class);
                    startActivity(intent);
                }
                break;
            case R.id.jfqingdan:
                if (Constant.getUserId(getActivity())==null){
                    intent.setClass(getActivity(),LoginActivty.class);
                    startActivity(intent);
                }else{

                    if (Constant.FANGWUID==null){
                        intent.setClass(getActivity(),MyNeighborhoodActivty.class);
                        startActivity(intent);
                        Toast.makeText(getActivity(),"请先绑定房屋",Toast.LENGTH_SHORT).show();
                    }else{
                        intent.setClass(getActivity(),RecordContributionsActivty.class);
                        startActivity(intent);
                    }

                }
                break;
            case R.id.shoujikaimen:
                if (Constant.getUserId(getActivity())==null){
                    intent.setClass(getActivity(),LoginActivty.class);
                    startActivity(intent);
                }else{
                    if (Constant.FANGWUID==null){
                        intent.setClass(getActivity(),MyNeighborhoodActivty.class);
                        startActivity(intent);
                        Toast.makeText(getActivity(),"请先绑定房屋",Toast.LENGTH_SHORT).show();
                    }else{
                        intent.setClass(getActivity(),MyDoorActivty.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.cheweiguanli:
                if (Constant.getUserId(getActivity())==null){
                    intent.setClass(getActivity(),LoginActivty.class);
                    startActivity(intent);
                }else{
                    if (Constant.FANGWUID==null){
                        intent.setClass(getActivity(),MyNeighborhoodActivty.class);
                        startActivity(intent);
                        Toast.makeText(getActivity(),"请先绑定房屋",Toast.LENGTH_SHORT).show();
                    }else{
                        // Even with a bound house, this tile opens nothing and only shows a toast.
                        Toast.makeText(getActivity(),"该小区暂未开放车位管理",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.zhuanjifen:
                if (Constant.getUserId(getActivity())==null){
                    intent.setClass(getActivity(),LoginActivty.class);
                    startActivity(intent);
                }else {
                    intent.setClass(getActivity(),SignInActivty.class);
                    startActivity(intent);
                }
                break;
            case R.id.duihuan:
                // This tile has no login check. It opens a fixed page in WebViewActivity with
                // "state" false, like the banner pages.
                intent.setClass(getActivity(),WebViewActivity.class);
                intent.putExtra("URL","http://www.community-notice.example/notice.html");
                intent.putExtra("state",false);
                startActivity(intent);
                break;
        }
    }
    /**
     * Loads the house record for the current user by sending the stored user name as the "tel"
     * parameter to "jiazai". The 0 matches case 0 in updateViews.
     */
    private void house() {
        new BaseAsynTask(this, getActivity(),0, false){
            @Override
            protected Object doInBackground(Object... arg0) {
                List<NameValuePair> params = null;
                try {
                    params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("tel", Constant.getUserName(getActivity())));
                    // Any exception becomes a null result, which updateViews case 0 reports as a
                    // network toast.
                    return Web_Servier.onGetInfo(params, "jiazai", HousePropertyInfo.class);
                } catch (Exception e) {
                    return null;
                }
            }
        }.execute();
    }

    /**
     * Loads the advert list from "guanggao_info" with no parameters. The 1 matches case 1 in
     * updateViews.
     */
    @SuppressLint("StaticFieldLeak")
    private void guanggao() {
        new BaseAsynTask(this, getActivity(),1, false){
            @Override
            protected Object doInBackground(Object... arg0) {
                List<NameValuePair> params = null;
                try {
                    params = new ArrayList<NameValuePair>();
                    // The TypeToken keeps the GuanggaoInfo type argument, which a plain class
                    // literal would lose to erasure. This lets the parser build a typed BaseListT.
                    Type type = new TypeToken<BaseListT<GuanggaoInfo>>(){}.getType();
                    return Web_Servier.onGetLists(params, "guanggao_info",type);
                } catch (Exception e) {
                    return null;
                }
            }
        }.execute();
    }
    /**
     * Calls "kaimen" with no parameters. The 2 matches case 2 in updateViews, which picks the door
     * screen from the reply.
     */
    @SuppressLint("StaticFieldLeak")
    private void opendoor() {
        new BaseAsynTask(this, getActivity(),2, false){
            @Override
            protected Object doInBackground(Object... arg0) {
                List<NameValuePair> params = null;
                try {
                    params = new ArrayList<NameValuePair>();
                    return Web_Servier.onGetInfo(params, "kaimen",Message.class);
                } catch (Exception e) {
                    return null;
                }
            }
        }.execute();
    }
    /**
     * Receives the finishing task's type code and its result, which is null when the request
     * threw.
     */
    @Override
    public void updateViews(int asyncUpdateType, Object result) {
        switch (asyncUpdateType){
            case 0:
                // The label is shown whatever the result, including after a failure.
                xuanzw.setVisibility(View.VISIBLE);
                if (result!=null){
                    HousePropertyInfo info = (HousePropertyInfo) result;
                    // Only a result with isBack true updates the label, Constant and the points
                    // text. Otherwise nothing changes and no message is shown.
                    if (info.isBack()){
                        xuanzw.setText(info.getXiangmuname());
                        // These statics are shared across the app. FANGWUID, set below, is the
                        // value onClick checks before opening house-bound screens.
                        Constant.WUYE_ID = info.getWuid();
                        Constant.XIAOQU = info.getXiangmuname();

                        Constant.YEZHU_NAME = info.getYzname();
                        Constant.FANGWUNAME = info.getFangwuname();
                        Constant.FANGWUID = info.getFangwuid();
                        Constant.WUYETEL = info.getWytel();
                        // The jifen value from the house record fills the duihuazp text.
                        duihuazp.setText(info.getJifen());
                    }
                }else{
                    Toast.makeText(getActivity(),"网络链接不可用,请检查网络",Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                // A null advert result is ignored, and no message is shown. A failed list keeps
                // the adverts shown and listT, which the banner click reads, as they were.
                if (result!=null){
                    BaseListT<GuanggaoInfo> ads = (BaseListT<GuanggaoInfo>) result;
                    if (ads.isBack()){
                        listT = ads;
                        // Cleared first so that a refresh replaces the old URLs instead of
                        // appending to them.
                        tp_guanggao.clear();
                        for(int i=0;i<listT.getList().size();i++){
                            System.out.println("--------ww"+listT.getList().get(i).getUrl());
                            tp_guanggao.add(listT.getList().get(i).getUrl());

                        }
                        System.out.println("-----ss"+tp_guanggao);
                        // GlideImageLoader loads each URL, and start() begins the banner with the
                        // new list.
                        banner.setImages(tp_guanggao).setImageLoader(new GlideImageLoader()).start();
                    }else{
                        // A failed list shows the server's message. listT and the banner keep
                        // their previous contents.
                        Toast.makeText(getActivity(),ads.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 2:
                Intent intent =new Intent();
                // A null result opens nothing and shows no message.
                if (result!=null){
                    Message info = (Message)result;
                    // isBack true opens OpenDoorActivty, and false opens CloseDoorActivty.
                    if (info.isBack()){
                        intent.setClass(getActivity(),OpenDoorActivty.class);
                        startActivity(intent);
                    }else{
                        intent.setClass(getActivity(),CloseDoorActivty.class);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Constant.xinxi works as a one-shot flag. When it is 0, it is set to 1 and the house
        // record reloads once. It reloads again only after xinxi is set back to 0.
        if (Constant.xinxi==0){
            Constant.xinxi =1;
            house();
        }
    }
}
