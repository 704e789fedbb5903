/*
 * Shows a tabbed pager of seven CommunistFragment pages, each tab titled from a parallel list, and
 * forces a white status bar with dark text both when the views are set up and on every resume. It
 * also builds a bottom popup window over the host window. While the popup is open it dims the host
 * window, and its dismiss listener restores it. When built, the popup sends two status requests
 * whose reply can switch which of its two layout groups is visible. Each of its four text entries
 * sends its own request and opens a different screen depending on the numeric code in the reply.
 */
package com.ralvitec.assistant.fragment;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.adapter.SlideFragmentPagerAdapter;
import com.ralvitec.assistant.bean.CertificationBean;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.fragment.base.BaseFragment;
import com.ralvitec.assistant.util.DensityUtil;
import com.ralvitec.assistant.util.ScreenUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.ralvitec.assistant.view.CommonPopupWindow;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields viewPager, slideTab and root are bound by annotation to ids in the layout named by
 * getLayoutId. initViews and the popup read them, so they must be bound before either runs.
 */
public class JiangConfuFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.viewpagertab)
    SmartTabLayout slideTab;
    @BindView(R.id.root)
    RelativeLayout root;
    private SlideFragmentPagerAdapter<Fragment> slideFragmentPagerAdapter;
    /**
     * Page fragments in tab order; the entry at index i pairs with the title at the same index in
     * listString.
     */
    private List<Fragment> listFragment;
    /**
     * Tab titles, kept in the same order and length as listFragment, because getPageTitle indexes
     * it with the pager position.
     */
    private List<String> listString;
    /**
     * Every error consumer in the popup calls dismiss on this dialog before showing its toast.
     */
    LoadingDialog loadingDialog;

    @Override
    protected void initViews() {
        // Dark status bar text on an opaque white bar (alpha 255, all channels 255); onResume
        // repeats the same pair of calls.
        StatusBarUtils.setStatusBarTextColor(getActivity().getWindow(), true);
        getActivity().getWindow().setStatusBarColor(Color.argb(255, 255, 255, 255));
        // Each page gets two int arguments; the order of these adds is the order of the tabs.
        listFragment=new ArrayList<>();
        listFragment.add(CommunistFragment.newInstance(10,31));
        listFragment.add(CommunistFragment.newInstance(16,38));
        listFragment.add(CommunistFragment.newInstance(9,32));
        listFragment.add(CommunistFragment.newInstance(11,33));
        listFragment.add(CommunistFragment.newInstance(12,34));
        listFragment.add(CommunistFragment.newInstance(13,35));
        listFragment.add(CommunistFragment.newInstance(14,36));
        // Seven titles matching the seven pages above: a page added without a title would throw
        // IndexOutOfBoundsException when its tab title is requested.
        listString=new ArrayList<>();
        listString.add("儒学讲堂");
        listString.add("通知公告");
        listString.add("党的建设");
        listString.add("妇联工作");
        listString.add("学术研究");
        listString.add("居民健康");
        listString.add("在线教育");
        // The child fragment manager is used because the pages live inside this fragment. A state
        // pager adapter can drop off-screen pages and call getItem again later, and here getItem
        // hands back the same instances kept in listFragment.
        FragmentStatePagerAdapter adapter=new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return  listFragment.get(position );
            }

            @Override
            public int getCount() {
                // The page count comes from listFragment alone, so listString must be at least as
                // long.
                return listFragment.size();
            }


            @Override
            @Nullable
            public CharSequence getPageTitle(int position) {
                return listString.get(position );
            }
        };
        viewPager.setAdapter(adapter);
        // The tab strip is attached after the adapter is set, so it has the pages and titles to
        // build its tabs from.
        slideTab.setViewPager(viewPager);
    }


    /**
     * Replaced each time the popup is built; only the most recent popup is kept here.
     */
    private CommonPopupWindow popupWindow;
    /**
     * The popup is the screen width minus 14dp converted to pixels, by 37 percent of the screen
     * height. For example, a 1080x1920 px screen at density 3 gives 1080 - 42 = 1038 wide and
     * (int)(1920 * 0.37) = (int)710.4 = 710 high.
     */
    private void showModifyNicknamePopupWindow() {
        int screenHeight = ScreenUtils.getScreenHeight(getActivity());
        int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        popupWindow = new CommonPopupWindow(getActivity(), R.layout.popup_vip, screenWidth - DensityUtil.dip2px(getActivity(), 14), (int) (screenHeight * 0.37f)) {
            // The two groups in the popup layout: l1 stays visible unless a status reply with code
            // 600014 swaps it for l2.
            LinearLayout l1;
            LinearLayout l2;
            @Override
            protected void initView() {
                final View view = getContentView();
                //初始化控件
                l1 = (LinearLayout) view.findViewById(R.id.l1);
                l2 = (LinearLayout) view.findViewById(R.id.l2);
                tv_sqrxjt = (TextView) view.findViewById(R.id.tv_sqrxjt);
                tv_sqpxjg = (TextView) view.findViewById(R.id.tv_sqpxjg);
                tv_sqgrhy = (TextView) view.findViewById(R.id.tv_sqgrhy);
                tv_sqqyhy = (TextView) view.findViewById(R.id.tv_sqqyhy);

                // The first status request, argument 1. bindUntilEvent(DESTROY) ends the stream
                // when the fragment is destroyed, so a late reply cannot touch the views, and the
                // subscription is handed to addDisposable.
                addDisposable(HttpLoader.getInstance().sqhystatus(1).compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(new Consumer<HttpResponse>() {
                            @Override
                            public void accept(final HttpResponse response) throws Exception {
                                // Only code 600014 changes the layout; any other code leaves l1
                                // showing.
                                if (response.getCode()==600014) {
                                    l1.setVisibility(View.GONE);
                                    l2.setVisibility(View.VISIBLE);
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On a failed request the loading dialog is dismissed and a
                                // failure toast is shown; the popup layout is not changed.
                                loadingDialog.dismiss();
                                UIHelper.showToast("访问api失败，请联系管理员！");
                            }
                        }));

                // The same request with argument 2. The two replies may arrive in either order,
                // but both can only move the popup to l2, so the order does not change the result.
                addDisposable(HttpLoader.getInstance().sqhystatus(2).compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(new Consumer<HttpResponse>() {
                            @Override
                            public void accept(final HttpResponse response) throws Exception {
                                if (response.getCode()==600014) {
                                    l1.setVisibility(View.GONE);
                                    l2.setVisibility(View.VISIBLE);
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                loadingDialog.dismiss();
                                UIHelper.showToast("访问api失败，请联系管理员！");
                            }
                        }));

                }

            // These four are assigned in initView and read in initEvent, so initView has to run
            // first or setOnClickListener would be called on null.
            TextView tv_sqrxjt;
            TextView tv_sqpxjg;
            TextView tv_sqgrhy;
            TextView tv_sqqyhy;

            @Override
            protected void initEvent() {
                // Every entry maps reply codes the same way. 600011 opens the status screen with
                // status 0, 600012 opens the payment screen with status -1, 600013 and 600014 open
                // the status screen with 3 and 1, and 600015 opens a destination specific to the
                // entry. Any other code does nothing.
                tv_sqrxjt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first entry sends sqrxjtjc with argument 1; its subscription is also
                        // dropped when the fragment is destroyed.
                        addDisposable(HttpLoader.getInstance().sqrxjtjc(1).compose(bindUntilEvent(FragmentEvent.DESTROY))
                                .subscribe(new Consumer<HttpResponse>() {
                                    @Override
                                    public void accept(final HttpResponse response) throws Exception {
                                        if (response.getCode()==600011) {
                                            // A fresh bean is built in each branch, and status is
                                            // the only field set before it is passed on.
                                            CertificationBean certificationBean=new CertificationBean();
                                            certificationBean.status = 0;
                                            UIHelper.gotoVipStatusActivity(getActivity(), certificationBean);
                                        } else if (response.getCode()==600012) {
                                            CertificationBean certificationBean=new CertificationBean();
                                            certificationBean.status = -1;
                                            // The first int passed to the payment screen is 1 for
                                            // this entry and the next two, and 2 only for the last
                                            // entry.
                                            UIHelper.gotoJiaofeiActivity(getActivity(),1,certificationBean);
                                        } else if (response.getCode()==600013) {
                                            CertificationBean certificationBean=new CertificationBean();
                                            certificationBean.status = 3;
                                            UIHelper.gotoVipStatusActivity(getActivity(), certificationBean);
                                        } else if (response.getCode()==600014) {
                                            CertificationBean certificationBean=new CertificationBean();
                                            certificationBean.status = 1;
                                            UIHelper.gotoVipStatusActivity(getActivity(), certificationBean);

                                        } else if (response.getCode()==600015) {
                                            // For this entry, code 600015 opens
                                            // gotoJiangTangActivity with 1.
                                            UIHelper.gotoJiangTangActivity(getActivity(), 1);


                                        }

                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        loadingDialog.dismiss();
                                        UIHelper.showToast("访问api失败，请联系管理员！");
                                    }
                                }));

                    }

                });
                tv_sqpxjg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same request as the first entry but with argument 2; only the 600015
                        // destination differs.
                        addDisposable(HttpLoader.getInstance().sqrxjtjc(2).compose(bindUntilEvent(FragmentEvent.DESTROY))
                                .subscribe(new Consumer<HttpResponse>() {
                                    @Override
                                    public void accept(final HttpResponse response) throws Exception {
                                        if (response.getCode()==600011) {
                                            CertificationBean certificationBean=new CertificationBean();
                                            certificationBean.status = 0;
                                            UIHelper.gotoVipStatusActivity(getActivity(), certificationBean);
                                        } else if (response.getCode()==600012) {
                                            CertificationBean certificationBean=new CertificationBean();
                                            certificationBean.status = -1;
                                            UIHelper.gotoJiaofeiActivity(getActivity(),1,certificationBean);
                                        } else if (response.getCode()==600013) {
                                            CertificationBean certificationBean=new CertificationBean();
                                            certificationBean.status = 3;
                                            UIHelper.gotoVipStatusActivity(getActivity(), certificationBean);
                                        } else if (response.getCode()==600014) {
                                            CertificationBean certificationBean=new CertificationBean();
                                            certificationBean.status = 1;
                                            UIHelper.gotoVipStatusActivity(getActivity(), certificationBean);

                                        } else if (response.getCode()==600015) {
                                            // For this entry, code 600015 opens
                                            // gotoJiangTangActivity2 with 2.
                                            UIHelper.gotoJiangTangActivity2(getActivity(), 2);


                                        }

                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        loadingDialog.dismiss();
                                        UIHelper.showToast("访问api失败，请联系管理员！");
                                    }
                                }));


                    }
                });
                tv_sqgrhy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Sends the same sqhystatus(1) request that initView sends. Here the reply
                        // code chooses a screen instead of switching l1 and l2.
                        addDisposable(HttpLoader.getInstance().sqhystatus(1).compose(bindUntilEvent(FragmentEvent.DESTROY))
                                .subscribe(new Consumer<HttpResponse>() {
                                    @Override
                                    public void accept(final HttpResponse response) throws Exception {
                                        if (response.getCode()==600011) {
                                            CertificationBean certificationBean=new CertificationBean();
                                            certificationBean.status = 0;
                                            UIHelper.gotoVipStatusActivity(getActivity(), certificationBean);
                                        } else if (response.getCode()==600012) {
                                            CertificationBean certificationBean=new CertificationBean();
                                            certificationBean.status = -1;
                                            UIHelper.gotoJiaofeiActivity(getActivity(),1,certificationBean);
                                        } else if (response.getCode()==600013) {
                                            CertificationBean certificationBean=new CertificationBean();
                                            certificationBean.status = 3;
                                            UIHelper.gotoVipStatusActivity(getActivity(), certificationBean);
                                        } else if (response.getCode()==600014) {
                                            CertificationBean certificationBean=new CertificationBean();
                                            certificationBean.status = 1;
                                            UIHelper.gotoVipStatusActivity(getActivity(), certificationBean);

                                        } else if (response.getCode()==600015) {
                                            // For this entry, code 600015 opens
                                            // gotoJiangTangActivity3, which takes no number.
                                            UIHelper.gotoJiangTangActivity3(getActivity());


                                        }

                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        loadingDialog.dismiss();
                                        UIHelper.showToast("访问api失败，请联系管理员！");
                                    }
                                }));

                    }
                });
                tv_sqqyhy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends sqhystatus(2), the same request as initView's second one.
                        addDisposable(HttpLoader.getInstance().sqhystatus(2).compose(bindUntilEvent(FragmentEvent.DESTROY))
                                .subscribe(new Consumer<HttpResponse>() {
                                    @Override
                                    public void accept(final HttpResponse response) throws Exception {
                                        if (response.getCode()==600011) {
                                            CertificationBean certificationBean=new CertificationBean();
                                            certificationBean.status = 0;
                                            UIHelper.gotoVipStatusActivity(getActivity(), certificationBean);
                                        } else if (response.getCode()==600012) {
                                            CertificationBean certificationBean=new CertificationBean();
                                            certificationBean.status = -1;
                                            // The only entry that passes 2 to the payment screen;
                                            // the other three pass 1.
                                            UIHelper.gotoJiaofeiActivity(getActivity(),2,certificationBean);
                                        } else if (response.getCode()==600013) {
                                            CertificationBean certificationBean=new CertificationBean();
                                            certificationBean.status = 3;
                                            UIHelper.gotoVipStatusActivity(getActivity(), certificationBean);
                                        } else if (response.getCode()==600014) {
                                            CertificationBean certificationBean=new CertificationBean();
                                            certificationBean.status = 1;
                                            UIHelper.gotoVipStatusActivity(getActivity(), certificationBean);

                                        } else if (response.getCode()==600015) {
                                            // For this entry, code 600015 opens
                                            // gotoJiangTangActivity4.
                                            UIHelper.gotoJiangTangActivity4(getActivity());


                                        }

                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        loadingDialog.dismiss();
                                        UIHelper.showToast("访问api失败，请联系管理员！");
                                    }
                                }));

                    }
                });

            }

            @Override
            protected void initWindow() {
                // The superclass setup runs first. The dismiss listener then sets alpha back to 1
                // and clears FLAG_DIM_BEHIND, undoing the dimming applied when the popup was
                // shown.
                super.initWindow();
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                        lp.alpha = 1f;
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        // Changes to the fetched attributes take effect only once they are written
                        // back with setAttributes.
                        getActivity().getWindow().setAttributes(lp);
                    }
                });
            }
        };
        //设置SoftInputMode
        PopupWindow mPopWindow = popupWindow.getPopupWindow();
        // Letting the popup take input focus and resize for the soft keyboard keeps its content
        // above the keyboard instead of under it.
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The animation style is set before showAtLocation, so it applies to the entry animation.
        mPopWindow.setAnimationStyle(R.style.animTranslate);
        //设置背景颜色
        popupWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The host window is dimmed to alpha 0.72 with FLAG_DIM_BEHIND after the popup is shown.
        // The dismiss listener set in initWindow restores it, so both sides must change together.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.72f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }


    @Override
    protected int getLayoutId() {
        // This layout must contain the view_pager, viewpagertab and root ids bound above.
        return R.layout.fragment_jiang_confu;
    }
    @Override
    public void onClick(View v) {}

    @Override
    public void onResume() {
        super.onResume();

            // Reapplies the status bar settings from initViews each time the fragment resumes, so
            // they return after another window has changed them.
            StatusBarUtils.setStatusBarTextColor(getActivity().getWindow(), true);
            getActivity().getWindow().setStatusBarColor(Color.argb(255, 255, 255, 255));

    }
}
