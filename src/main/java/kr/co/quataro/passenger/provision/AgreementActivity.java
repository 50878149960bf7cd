/*
 * Lists the essential and optional terms as checkbox rows built from the two static tables, and
 * works in one of two modes chosen by the boolean "intro" extra. In intro mode, per-row listeners
 * copy each box into essentialChecked or optionalChecked and recompute the 'check all' box and the
 * Next state; Next then writes the agreements to AppPreferences and finishes with RESULT_OK. In
 * the other mode the checkboxes are hidden. If marketing is stored as agreed, Next becomes a
 * refuse link that, after confirmation, sends the agreement list with marketing set to N. An arrow
 * tap on any row opens AgreementDetailActivity.
 */
package kr.co.quataro.passenger.provision;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.co.quataro.passenger.BaseActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.api.ApiCallback;
import kr.co.quataro.passenger.api.TaxiRequestServiceImpl;
import kr.co.quataro.passenger.core.AppPreferences;
import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.customviews.MenuCheckboxTitleArrow;
import kr.co.quataro.passenger.dialog.BaseDialog;
import kr.co.quataro.passenger.dialog.DialogAlert;
import kr.co.quataro.passenger.models.tmoney.RequestModelAgree;
import kr.co.quataro.passenger.models.tmoney.ResponseModelAgree;
import kr.co.quataro.passenger.util.AppUtil;
import kr.co.quataro.passenger.util.TextUtil;

public class AgreementActivity extends BaseActivity {

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_agree);
    }

    /**
     * Each row is {preference key, display title, terms page URL}. Row i maps to the view
     * essentialItems[i] and the flag essentialChecked[i], and column 0 is the key that
     * onClickBtnNext stores. Adding a row adds a checkbox, a listener pair and a refusal-request
     * entry whose agree_type is the row's index.
     */
    public static final String[][] essentialAgreements = {
            {"service_provision", "서비스 이용약관", "https://terms.example/passenger_terms/service_agree.html"},
            {"personal_info", "개인정보 수집\u318d이용", "https://terms.example/passenger_terms/privacy_agree.html"},
            {"provide_personal_info_to_third_party", "개인정보 제3자 제공", "https://terms.example/passenger_terms/privacy_provide_agree.html"},
            {"location", "위치기반서비스 이용약관", "https://terms.example/passenger_terms/location_agree.html"}
    };
    /**
     * Uses the same row layout as essentialAgreements, but these rows only affect the 'check all'
     * box and never whether Next is enabled. The "marketing" key is the one showNormalMode reads
     * and refuseMarketingAgreement clears.
     */
    public static final String[][] optionalAgreements = {
            {"marketing", "마케팅 정보 발송", "https://terms.example/passenger_terms/mkt_info_send_agree.html"}
    };

    /**
     * Set from the "intro" extra in applyIntentMode and left false when the Intent has no extras.
     * It decides what Next does and whether titles get a suffix.
     */
    boolean introMode;
    /**
     * Mirror each row's checkbox, index for index. Only the row listeners update them, and they
     * start as all false when setupEssentialItems and setupOptionalItems allocate them.
     */
    boolean essentialChecked[];
    boolean optionalChecked[];

    @BindView(R.id.btnNext)    Button            btnNext;
    @BindView(R.id.checkboxAll)    CheckBox          checkboxAll;
    @BindView(R.id.layoutCheckboxAll)    View              layoutCheckboxAll;
    @BindView(R.id.containerCheckboxEssential)    LinearLayout      containerCheckboxEssential;
    @BindView(R.id.containerCheckboxOptional)    LinearLayout      containerCheckboxOptional;
    @BindView(R.id.layoutGuideMessage)    ViewGroup         layoutGuideMessage;
    @BindView(R.id.textTitle)    TextView          textTitle;

    MenuCheckboxTitleArrow essentialItems[];
    MenuCheckboxTitleArrow optionalItems[];
    private CompoundButton.OnCheckedChangeListener[] essentialCheckListeners;
    private CompoundButton.OnCheckedChangeListener[] optionalCheckListeners;
    private View.OnClickListener[] essentialClickListeners;
    private View.OnClickListener[] optionalClickListeners;

    /**
     * A CheckBox toggles itself before its click listener runs, so isChecked() here is already the
     * new state. Every row is then pushed to match it.
     */
    @OnClick
    public void onClickCheckboxAll(CheckBox cb) {
        setAllItemsChecked(cb.isChecked());
    }

    @OnClick
    public void onClickBtnNext(Button btn) {
        // Stores every essential key as agreed and each optional key as its checkbox shows, then
        // reports RESULT_OK to the caller.
        if(introMode) {
            for (int i = 0; i < essentialChecked.length; i++) {
                String agreeType = essentialAgreements[i][0];
                AppPreferences.getInstance().setAgreement(agreeType, true);
            }
            for (int i = 0; i < optionalChecked.length; i++) {
                String agreeType = optionalAgreements[i][0];
                AppPreferences.getInstance().setAgreement(agreeType, optionalChecked[i]);
            }
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            // Outside intro mode, a click asks for confirmation before withdrawing marketing
            // consent.
            Map<String, Integer> highlightMap = new HashMap<>();
            final String strHighlight = getString(R.string.refuse_agreement_message_highlight);
            // The highlight string is substituted into the message format, and
            // TextUtil.highlightKeywords then colours that same substring red. Highlighting
            // depends on the two resources producing matching text.
            String strMessage = String.format(getString(R.string.refuse_agreement_message), strHighlight);
            highlightMap.put(strHighlight, getResources().getColor(R.color.red));

            final DialogAlert alert = new DialogAlert(AgreementActivity.this);
            alert.setMessage(TextUtil.highlightKeywords(strMessage, highlightMap));
            alert.setPositiveText(R.string.yes);
            alert.setNegativeText(R.string.no);
            // Only the yes choice gets a listener. It logs the event, starts the refusal request
            // and closes the dialog without waiting for the server reply.
            alert.setPositiveListener(new BaseDialog.ClickListener() {
                @Override
                public void onClick(View v) {
                    sendScreenEvent(getString(R.string.ga_action_click_btn_disagree_marketing));
                    refuseMarketingAgreement();
                    alert.dismiss();
                }
            });

            if(!alert.isShowing()) {
                alert.show();
            }
        }
    }

    @OnClick
    public void onClickBtnBack() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);

        initViews();
    }

    /*********************************************************************************************
     *
     * Methods for initializing UI
     *
     ********************************************************************************************/

    private void initViews() {
        // Order matters. The rows must exist before setup sizes its arrays from them,
        // applyIntentMode hides the rows' checkboxes, and bindItemTitles runs last because its
        // suffix depends on introMode.
        createEssentialItems();
        createOptionalItems();

        setupEssentialItems();
        setupOptionalItems();

        applyIntentMode();

        bindItemTitles();
    }

    /*********************************************************************************************
     *
     * Methods for applying intent mode
     *
     ********************************************************************************************/

    private void applyIntentMode() {
        Bundle extras = getIntent().getExtras();

        // Without extras neither mode is applied, so introMode stays false and the layout's own
        // title and visibilities remain.
        if(extras == null) return;

        // getBoolean returns false when the key is absent, which selects normal mode.
        introMode = extras.getBoolean("intro");

        if(introMode) {
            showIntroMode();
        } else {
            showNormalMode();
        }
    }

    /**
     * Shows or hides every row checkbox, the 'check all' row and Next as one group. Normal mode
     * passes GONE, so Next stays hidden unless showNormalMode shows it again.
     */
    private void setCheckboxVisibility(int visibility) {
        for (MenuCheckboxTitleArrow item : essentialItems) {
            item.getCheckBox().setVisibility(visibility);
        }
        for (MenuCheckboxTitleArrow item : optionalItems) {
            item.getCheckBox().setVisibility(visibility);
        }
        layoutCheckboxAll.setVisibility(visibility);
        btnNext.setVisibility(visibility);
    }

    private void showIntroMode() {
        setCheckboxVisibility(View.VISIBLE);
        layoutGuideMessage.setVisibility(View.VISIBLE);
        textTitle.setText("이용 동의");
    }

    private void showNormalMode() {
        setCheckboxVisibility(View.GONE);
        layoutGuideMessage.setVisibility(View.GONE);
        textTitle.setText("이용약관");

        // Next is only brought back, as an underlined transparent text link carrying the refuse
        // label, while marketing is stored as agreed. Otherwise there is nothing to refuse, and it
        // stays hidden.
        boolean isMarketingAgreed = AppPreferences.getInstance().isAgreed("marketing");
        if(isMarketingAgreed) {
            btnNext.setVisibility(View.VISIBLE);
            btnNext.setPaintFlags(btnNext.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            btnNext.setText(R.string.refuse_agreement);
            btnNext.setEnabled(true);
            btnNext.setBackgroundResource(android.R.color.transparent);
            btnNext.setTextColor(getResources().getColor(R.color.black));
            btnNext.setTextSize(14);
        }
    }

    /*********************************************************************************************
     *
     * Methods for setup UI
     *
     ********************************************************************************************/

    private void createEssentialItems() {
        // Creates one row view per table entry and adds them to the container in table order. This
        // keeps the visual order in step with the indices that the listeners and flags use.
        essentialItems = new MenuCheckboxTitleArrow[essentialAgreements.length];
        for (int i = 0; i < essentialAgreements.length; i++) {
            essentialItems[i] = new MenuCheckboxTitleArrow(this);
        }
        for (MenuCheckboxTitleArrow item : essentialItems) {
            containerCheckboxEssential.addView(item);
        }
    }

    private void createOptionalItems() {
        optionalItems = new MenuCheckboxTitleArrow[optionalAgreements.length];
        for (int i = 0; i < optionalAgreements.length; i++) {
            optionalItems[i] = new MenuCheckboxTitleArrow(this);
        }
        for (MenuCheckboxTitleArrow item : optionalItems) {
            containerCheckboxOptional.addView(item);
        }
    }

    /**
     * Allocates the listeners and flags with the same length as the rows, so the same index always
     * addresses the same agreement.
     */
    private void setupEssentialItems() {
        essentialCheckListeners = new CompoundButton.OnCheckedChangeListener[essentialItems.length];
        essentialChecked = new boolean[essentialItems.length];

        essentialClickListeners = new View.OnClickListener[essentialItems.length];
        for (int i = 0; i < essentialCheckListeners.length; i++) {
            // A final copy of i lets each anonymous listener write its own slot. An essential
            // change recomputes both the 'check all' box and the Next state.
            final int index = i;
            essentialCheckListeners[i] = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    essentialChecked[index] = b;
                    updateCheckAllState();
                    updateNextButtonState();
                }
            };

            // An arrow tap passes the row's URL and title to the detail screen. It also logs a
            // screen event named after the title.
            essentialClickListeners[i] = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendScreenEvent("클릭-" + essentialAgreements[index][1]);

                    Intent intent = new Intent(AgreementActivity.this, AgreementDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", essentialAgreements[index][2]);
                    bundle.putString("title", essentialAgreements[index][1]);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            };
        }
    }

    private void setupOptionalItems() {
        optionalCheckListeners = new CompoundButton.OnCheckedChangeListener[optionalItems.length];
        optionalChecked = new boolean[optionalItems.length];

        optionalClickListeners = new View.OnClickListener[optionalItems.length];
        for (int i = 0; i < optionalCheckListeners.length; i++) {
            final int index = i;
            optionalCheckListeners[i] = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    optionalChecked[index] = b;
                    updateCheckAllState();   // Only 'check all' state shall be affected by optional items
                }
            };

            optionalClickListeners[i] = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendScreenEvent("클릭-" + optionalAgreements[index][1]);

                    Intent intent = new Intent(AgreementActivity.this, AgreementDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", optionalAgreements[index][2]);
                    bundle.putString("title", optionalAgreements[index][1]);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            };
        }
    }

    /**
     * Attaches the prepared listeners to their rows and sets the titles. In intro mode each
     * essential title gets the required suffix and each optional title the optional one; otherwise
     * the bare title from column 1 is shown.
     */
    private void bindItemTitles() {
        for (int i = 0; i < essentialCheckListeners.length; i++) {
            essentialItems[i].setCheckboxListener(essentialCheckListeners[i]);
            essentialItems[i].setOnClickListenerArrow(essentialClickListeners[i]);
            // Apply suffix according to the current mode
            String agreementTitle = essentialAgreements[i][1];
            if (introMode) {
                agreementTitle += "에 동의(필수)";
            }
            essentialItems[i].setTextTitle(agreementTitle);
        }
        // Returns early when there are no optional rows; the loop would do nothing in that case
        // anyway.
        if (optionalItems.length == 0) return;
        for (int i = 0; i < optionalCheckListeners.length; i++) {
            optionalItems[i].setCheckboxListener(optionalCheckListeners[i]);
            optionalItems[i].setOnClickListenerArrow(optionalClickListeners[i]);
            // Apply suffix according to the current mode
            String agreementTitle = optionalAgreements[i][1];
            if (introMode) {
                agreementTitle += "에 동의(선택)";
            }
            optionalItems[i].setTextTitle(agreementTitle);
        }
    }

    /*********************************************************************************************
     *
     * Logic to manipulate items
     *
     *   'check all' is checked only while every item is checked.
     *   'next' button is active only while every essential item is checked.
     *
     ********************************************************************************************/

    private void updateCheckAllState() {
        // 'Check all' is checked only when every essential and every optional flag is true. With
        // no optional rows isOptionalChecked gives true, so the box follows the essential rows
        // alone. setChecked does not fire the click listener, so this cannot loop back into
        // setAllItemsChecked.
        boolean isOptionalCheckedAll = isEssentialAllChecked() & isOptionalChecked();
        checkboxAll.setChecked(isOptionalCheckedAll);
    }

    private void updateNextButtonState() {
        // Next is enabled exactly when every essential flag is true. Optional rows never change
        // it.
        if (isEssentialAllChecked()) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }

    /**
     * Pushes one state to every row checkbox. The flag arrays, the 'check all' box and the Next
     * state change only through the row listeners.
     */
    public void setAllItemsChecked(boolean isChecked) {
        for (MenuCheckboxTitleArrow item : essentialItems) {
            item.setCheckBoxChecked(isChecked);
        }
        if (optionalItems.length == 0) return;
        for (MenuCheckboxTitleArrow item : optionalItems) {
            item.setCheckBoxChecked(isChecked);
        }
    }

    /**
     * ANDs each element into an accumulator that starts at true, so an empty array gives true; for
     * example, {true, false, true} gives false. The whole array is scanned rather than stopping at
     * the first false.
     */
    private boolean allTrue(boolean[] array) {
        boolean allTrue = true;
        for (boolean b : array) {
            allTrue &= b;
        }
        return allTrue;
    }

    public boolean isEssentialAllChecked() {
        return allTrue(essentialChecked);
    }

    public boolean isOptionalChecked() {
        return allTrue(optionalChecked);
    }

    /**
     * Requests new agreement state with '마케팅 정보 동의' = N.
     * If succeeds, updates preference to reflect new agreement state and hides the refuse button.
     */
    private void refuseMarketingAgreement() {
        // Disables the button while the request runs so this button cannot send it again. It is
        // re-enabled on either failure path and hidden on success.
        final Button btn = btnNext;
        btn.setEnabled(false);

        RequestModelAgree request = new RequestModelAgree();
        request.setAuth_key(AppStateManager.getInstance().getAuthKey());
        ArrayList<RequestModelAgree.AgreeVO> list = new ArrayList<>();
        // Each essential row is sent as agreed, with agree_type set to its table index. Each
        // optional row is sent as not agreed, with the fixed type 99. The request holds one entry
        // per table row, not just the changed one.
        for (int i = 0; i < essentialAgreements.length; i++) {
            RequestModelAgree.AgreeVO item = new RequestModelAgree.AgreeVO();
            item.setAgree_type(i);
            item.setAgree_yn("Y");
            item.setAgree_version(2);
            list.add(item);
        }
        for (int i = 0; i < optionalAgreements.length; i++) {
            RequestModelAgree.AgreeVO item = new RequestModelAgree.AgreeVO();
            item.setAgree_type(99);
            item.setAgree_yn("N");
            item.setAgree_version(2);
            list.add(item);
        }
        request.setAgree_list(list);

        new TaxiRequestServiceImpl(this).requestAgree(request, new ApiCallback<ResponseModelAgree>(AgreementActivity.this) {
            @Override
            public void onResponse(Call<ResponseModelAgree> call, Response<ResponseModelAgree> response) {
                super.onResponse(call, response);
                // A response that handleErrorResponse reports as an error is handled like a
                // network failure: a retry toast is shown and the button is re-enabled.
                if(handleErrorResponse(response)) {  // Error
                    AppUtil.showToast(AgreementActivity.this, "마케팅 정보 수신 동의 철회에 실패하였습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT);
                    btn.setEnabled(true);
                    return;
                }

                // Success
                AppPreferences.getInstance().setAgreement("marketing", false);
                // Storing false matches what showNormalMode will show next time, because it only
                // offers the link while marketing is stored as agreed.
                btn.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseModelAgree> call, Throwable t) {
                super.onFailure(call, t);
                AppUtil.showToast(AgreementActivity.this, "마케팅 정보 수신 동의 철회에 실패하였습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT);
                btn.setEnabled(true);
            }
        });
    }
}
