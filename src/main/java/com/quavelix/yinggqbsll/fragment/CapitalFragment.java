/*
 * Presents asset and credit questions as spinners, writes five of the answers into the shared
 * customer record held by GloData, and posts them to the server when the save button is pressed.
 * onCreateView inflates or reuses one view, then initView binds the widgets and addAction fills
 * the spinners and restores answers from the record, so the record must exist before the view is
 * created. onClick checks the answers in a fixed order and stops at the first unanswered one;
 * otherwise saveData sends the five selected* fields. A successful reply replaces the record in
 * GloData and persists it as JSON.
 */
package com.quavelix.yinggqbsll.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavelix.yinggqbsll.R;
import com.quavelix.yinggqbsll.bean.CustomerDTO;
import com.quavelix.yinggqbsll.bean.GloData;
import com.quavelix.yinggqbsll.cache.CacheMode;
import com.quavelix.yinggqbsll.callback.DialogCallback;
import com.quavelix.yinggqbsll.http.model.HttpParams;
import com.quavelix.yinggqbsll.http.utils.OkHttpUtils;
import com.quavelix.yinggqbsll.utils.SharedPreferencesUtil;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资产信息
 */

public class CapitalFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated on the first onCreateView and kept in this field, so later calls return the same
     * widget tree instead of inflating a new one.
     */
    View myView;
    /**
     * Index 0 of every option list is the 请选择 prompt, so a position or stored code of 0 means
     * unanswered, and each later index is the code posted to the server. This yes/no list also
     * backs the loan spinner, making 1 mean yes and 2 mean no for both haveCreditCard and
     * haveLoan.
     */
    String[] creditCardOptions = new String[]{"请选择","是","否"};
    /**
     * The position is the housePropety code; for example 2 is 商品住宅 and 6 is 在基地／自建房.
     */
    String[] houseOptions = new String[]{"请选择","无房产","商品住宅","商铺","办公楼","厂房","在基地／自建房"};
    /**
     * carPropety codes: 1 no car, 2 owns a car, 3 owns a car that is mortgaged.
     */
    String[] carOptions = new String[]{"请选择","无车产","有车产","有车但已抵押"};
    String[] companyOptions = new String[]{"请选择","普通企业","国企","世界500强","上市企业","其他"};
    /**
     * creditCase codes: 1 no credit record, 2 good record, 3 a few overdue payments.
     */
    String[] creditRecordOptions = new String[]{"请选择","无信用记录","信用记录良好","少量逾期"};

    private Spinner spinner_xyk;
    private Spinner spinner_fc;
    private Spinner spinner_cc;
    private Spinner spinner_gs;
    private Spinner spinner_dk;
    private Spinner spinner_xy;
    private Button btn_save;

    /**
     * Positions that saveData posts. They start at 0 and are set by the spinner listeners or, if
     * still 0 when save is pressed, copied from the shared record, so answers restored from the
     * record are sent even when the user never touches a spinner. Copies made during a click that
     * then stops at an unanswered question remain for the next click.
     */
    long selectedCreditCard = 0;
    long selectedHouse = 0;
    long selectedCar = 0;
    long selectedLoan = 0;
    long selectedCreditRecord = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (myView == null) {
            myView = inflater.inflate(R.layout.fragment_capital, container, false);
        } else {
            // A View can have only one parent, so the reused view is removed from its old
            // container first; returning it while still attached would make the framework throw
            // IllegalStateException when it adds the view again.
            ViewParent parent = myView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(myView);
            }
        }
        // Both run on every call, reused view included, so adapters, restored selections and
        // listeners are rebuilt against the current activity; initView must come first because
        // addAction uses the fields it assigns.
        initView(myView);
        addAction();
        return  myView;
    }

    /**
     * Gives all six spinners their option lists. For the five answer spinners it also selects the
     * position stored in the shared record and attaches a listener that mirrors each later choice
     * into the matching selected* field and into the record. GloData.getCustomerDTO() is
     * dereferenced without a null check, so a customer record has to be set before this runs.
     */
    private void addAction() {
        ArrayAdapter<String> creditCardAdap = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,creditCardOptions);
        creditCardAdap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_xyk.setAdapter(creditCardAdap);
        // The stored long code is cast to int and used directly as the position: a stored 2 shows
        // 否, a stored 0 leaves the prompt shown.
        spinner_xyk.setSelection((int) GloData.getCustomerDTO().isHaveCreditCard(),true);
        spinner_xyk.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking position 0 again is also written back, which clears the answer in the
                // record so the save check rejects it.
                selectedCreditCard = position;
                // Because the record itself is changed, the new value is visible through GloData
                // immediately, before any request is made, and stays there even if saving later
                // fails.
                GloData.getCustomerDTO().setHaveCreditCard(selectedCreditCard);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter<String> houseAdap = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,houseOptions);
        houseAdap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_fc.setAdapter(houseAdap);
        // A housePropety of 3, for example, opens the spinner on 商铺.
        spinner_fc.setSelection((int) GloData.getCustomerDTO().getHousePropety(),true);
        spinner_fc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedHouse = position;
                GloData.getCustomerDTO().setHousePropety(selectedHouse);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter<String> carAdap = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,carOptions);
        carAdap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_cc.setAdapter(carAdap);
        spinner_cc.setSelection((int) GloData.getCustomerDTO().getCarPropety(),true);
        spinner_cc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedCar = position;
                // Position 3 stores carPropety 3, the mortgaged-car code.
                GloData.getCustomerDTO().setCarPropety(selectedCar);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter<String> companyAdap = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,companyOptions);
        companyAdap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_gs.setAdapter(companyAdap);
        // The loan question reuses creditCardOptions rather than a list of its own, so its codes
        // match the credit-card answer.
        ArrayAdapter<String> loanAdap = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,creditCardOptions);
        loanAdap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_dk.setAdapter(loanAdap);
        // A stored haveLoan of 1 opens the spinner on 是, 2 on 否.
        spinner_dk.setSelection((int) GloData.getCustomerDTO().isHaveLoan(),true);
        spinner_dk.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedLoan = position;
                GloData.getCustomerDTO().setHaveLoan(selectedLoan);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter<String> creditRecordAdap = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,creditRecordOptions);
        creditRecordAdap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_xy.setAdapter(creditRecordAdap);
        // A stored creditCase of 2 opens the spinner on 信用记录良好.
        spinner_xy.setSelection((int) GloData.getCustomerDTO().getCreditCase(),true);
        spinner_xy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedCreditRecord = position;
                GloData.getCustomerDTO().setCreditCase(selectedCreditRecord);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Looks up the six spinners and the save button in the given view and sends the button's
     * clicks to onClick; it must run before addAction, which dereferences these fields.
     */
    private void initView(View myView) {
        spinner_xyk = myView.findViewById(R.id.spinner_xyk);
        spinner_fc = myView.findViewById(R.id.spinner_fc);
        spinner_cc = myView.findViewById(R.id.spinner_cc);
        spinner_gs = myView.findViewById(R.id.spinner_gs);
        spinner_dk = myView.findViewById(R.id.spinner_dk);
        spinner_xy = myView.findViewById(R.id.spinner_xy);
        btn_save = myView.findViewById(R.id.btn_save);
        // The fragment itself is the click listener, so clicks from this button arrive in onClick
        // below.
        btn_save.setOnClickListener(this);
    }

    /**
     * Only the save button is handled. However the nested branches are entered, they amount to one
     * sequence: for credit card, house, car, loan and credit case in that order, a 0 in the shared
     * record shows a prompt toast and ends the click without a request; otherwise a selected*
     * field still at 0 is filled from the record. saveData is reached only after all five record
     * values have been found nonzero.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_save:
                // The check reads the shared record, not selectedCreditCard, so an answer restored
                // into the record counts as given. Example: haveCreditCard 1 but housePropety 0
                // passes here, then the house test shows 请选择是否有房产 and nothing is sent, even if
                // car, loan and credit case are filled.
                if (GloData.getCustomerDTO().isHaveCreditCard() == 0){
                    Toast.makeText(getActivity(),"请选择是否有信用卡",Toast.LENGTH_SHORT).show();
                }else if (selectedCreditCard == 0){
                    // When selectedCreditCard is still 0 but the record holds 2 (否), it becomes 2
                    // here, so saveData posts "2" instead of "0".
                    selectedCreditCard = GloData.getCustomerDTO().isHaveCreditCard();
                    if (GloData.getCustomerDTO().getHousePropety() == 0){
                        Toast.makeText(getActivity(),"请选择是否有房产",Toast.LENGTH_SHORT).show();
                    }else if (selectedHouse == 0){
                        selectedHouse = GloData.getCustomerDTO().getHousePropety();
                        if (GloData.getCustomerDTO().getCarPropety() == 0){
                            Toast.makeText(getActivity(),"请选择是否有车产",Toast.LENGTH_SHORT).show();
                        }else if (selectedCar == 0){
                            selectedCar = GloData.getCustomerDTO().getCarPropety();
                            if (GloData.getCustomerDTO().getCarPropety() == 0){
                                Toast.makeText(getActivity(),"请选择是否有车产",Toast.LENGTH_SHORT).show();
                            }else if (selectedCar == 0){
                                selectedCar = GloData.getCustomerDTO().getCarPropety();
                                // Loan is checked only after credit card, house and car have
                                // passed, so its toast appears only when those three are answered.
                                if (GloData.getCustomerDTO().isHaveLoan() == 0){
                                    Toast.makeText(getActivity(),"请选择是否有贷款记录",Toast.LENGTH_SHORT).show();
                                }else if (selectedLoan == 0){
                                    selectedLoan = GloData.getCustomerDTO().isHaveLoan();
                                    // Last of the five checks; when it passes, saveData is called,
                                    // after first copying creditCase into selectedCreditRecord if
                                    // that field is still 0.
                                    if (GloData.getCustomerDTO().getCreditCase() == 0){
                                        Toast.makeText(getActivity(),"请选择信用情况",Toast.LENGTH_SHORT).show();
                                    }else if (selectedCreditRecord == 0){
                                        selectedCreditRecord = GloData.getCustomerDTO().getCreditCase();
                                        saveData();
                                    }else {
                                        saveData();
                                    }
                                }else {
                                    if (GloData.getCustomerDTO().getCreditCase() == 0){
                                        Toast.makeText(getActivity(),"请选择信用情况",Toast.LENGTH_SHORT).show();
                                    }else if (selectedCreditRecord == 0){
                                        selectedCreditRecord = GloData.getCustomerDTO().getCreditCase();
                                        saveData();
                                    }else {
                                        saveData();
                                    }
                                }
                            }else {
                                if (GloData.getCustomerDTO().isHaveLoan() == 0){
                                    Toast.makeText(getActivity(),"请选择是否有贷款记录",Toast.LENGTH_SHORT).show();
                                }else if (selectedLoan == 0){
                                    selectedLoan = GloData.getCustomerDTO().isHaveLoan();
                                    if (GloData.getCustomerDTO().getCreditCase() == 0){
                                        Toast.makeText(getActivity(),"请选择信用情况",Toast.LENGTH_SHORT).show();
                                    }else if (selectedCreditRecord == 0){
                                        selectedCreditRecord = GloData.getCustomerDTO().getCreditCase();
                                        saveData();
                                    }else {
                                        saveData();
                                    }
                                }else {
                                    if (GloData.getCustomerDTO().getCreditCase() == 0){
                                        Toast.makeText(getActivity(),"请选择信用情况",Toast.LENGTH_SHORT).show();
                                    }else if (selectedCreditRecord == 0){
                                        selectedCreditRecord = GloData.getCustomerDTO().getCreditCase();
                                        saveData();
                                    }else {
                                        saveData();
                                    }
                                }
                            }
                        }else {
                            // Branch for a selectedCar already nonzero: the remaining loan and
                            // credit-case checks are identical to those in the copy branch.
                            if (GloData.getCustomerDTO().isHaveLoan() == 0){
                                Toast.makeText(getActivity(),"请选择是否有贷款记录",Toast.LENGTH_SHORT).show();
                            }else if (selectedLoan == 0){
                                selectedLoan = GloData.getCustomerDTO().isHaveLoan();
                                if (GloData.getCustomerDTO().getCreditCase() == 0){
                                    Toast.makeText(getActivity(),"请选择信用情况",Toast.LENGTH_SHORT).show();
                                }else if (selectedCreditRecord == 0){
                                    selectedCreditRecord = GloData.getCustomerDTO().getCreditCase();
                                    saveData();
                                }else {
                                    saveData();
                                }
                            }else {
                                if (GloData.getCustomerDTO().getCreditCase() == 0){
                                    Toast.makeText(getActivity(),"请选择信用情况",Toast.LENGTH_SHORT).show();
                                }else if (selectedCreditRecord == 0){
                                    selectedCreditRecord = GloData.getCustomerDTO().getCreditCase();
                                    saveData();
                                }else {
                                    saveData();
                                }
                            }
                        }
                    }else{
                        // Branch for a selectedHouse already nonzero; car, loan and credit case
                        // are then checked exactly as in the branch above.
                        if (GloData.getCustomerDTO().getCarPropety() == 0){
                            Toast.makeText(getActivity(),"请选择是否有车产",Toast.LENGTH_SHORT).show();
                        }else if (selectedCar == 0){
                            selectedCar = GloData.getCustomerDTO().getCarPropety();
                            // Example: house and car are answered but haveLoan is 0, so 请选择是否有贷款记录
                            // is shown; selectedCar keeps the value just copied from the record.
                            if (GloData.getCustomerDTO().isHaveLoan() == 0){
                                Toast.makeText(getActivity(),"请选择是否有贷款记录",Toast.LENGTH_SHORT).show();
                            }else if (selectedLoan == 0){
                                selectedLoan = GloData.getCustomerDTO().isHaveLoan();
                                if (GloData.getCustomerDTO().getCreditCase() == 0){
                                    Toast.makeText(getActivity(),"请选择信用情况",Toast.LENGTH_SHORT).show();
                                }else if (selectedCreditRecord == 0){
                                    selectedCreditRecord = GloData.getCustomerDTO().getCreditCase();
                                    saveData();
                                }else {
                                    saveData();
                                }
                            }else {
                                if (GloData.getCustomerDTO().getCreditCase() == 0){
                                    Toast.makeText(getActivity(),"请选择信用情况",Toast.LENGTH_SHORT).show();
                                }else if (selectedCreditRecord == 0){
                                    selectedCreditRecord = GloData.getCustomerDTO().getCreditCase();
                                    saveData();
                                }else {
                                    saveData();
                                }
                            }
                        }else {
                            // Loan check for a selectedCar already nonzero; whether selectedLoan
                            // is copied or already set, the credit-case check that follows is the
                            // same.
                            if (GloData.getCustomerDTO().isHaveLoan() == 0){
                                Toast.makeText(getActivity(),"请选择是否有贷款记录",Toast.LENGTH_SHORT).show();
                            }else if (selectedLoan == 0){
                                selectedLoan = GloData.getCustomerDTO().isHaveLoan();
                                if (GloData.getCustomerDTO().getCreditCase() == 0){
                                    Toast.makeText(getActivity(),"请选择信用情况",Toast.LENGTH_SHORT).show();
                                }else if (selectedCreditRecord == 0){
                                    selectedCreditRecord = GloData.getCustomerDTO().getCreditCase();
                                    saveData();
                                }else {
                                    saveData();
                                }
                            }else {
                                if (GloData.getCustomerDTO().getCreditCase() == 0){
                                    Toast.makeText(getActivity(),"请选择信用情况",Toast.LENGTH_SHORT).show();
                                }else if (selectedCreditRecord == 0){
                                    selectedCreditRecord = GloData.getCustomerDTO().getCreditCase();
                                    saveData();
                                }else {
                                    saveData();
                                }
                            }
                        }
                    }
                }else {
                    // Same sequence for a selectedCreditCard already nonzero: house, then car,
                    // loan and credit case, with identical toasts and copies.
                    if (GloData.getCustomerDTO().getHousePropety() == 0){
                        Toast.makeText(getActivity(),"请选择是否有房产",Toast.LENGTH_SHORT).show();
                    }else if (selectedHouse == 0){
                        selectedHouse = GloData.getCustomerDTO().getHousePropety();
                        if (GloData.getCustomerDTO().getCarPropety() == 0){
                            Toast.makeText(getActivity(),"请选择是否有车产",Toast.LENGTH_SHORT).show();
                        }else if (selectedCar == 0){
                            selectedCar = GloData.getCustomerDTO().getCarPropety();
                            if (GloData.getCustomerDTO().getCarPropety() == 0){
                                Toast.makeText(getActivity(),"请选择是否有车产",Toast.LENGTH_SHORT).show();
                            }else if (selectedCar == 0){
                                selectedCar = GloData.getCustomerDTO().getCarPropety();
                                if (GloData.getCustomerDTO().isHaveLoan() == 0){
                                    Toast.makeText(getActivity(),"请选择是否有贷款记录",Toast.LENGTH_SHORT).show();
                                }else if (selectedLoan == 0){
                                    selectedLoan = GloData.getCustomerDTO().isHaveLoan();
                                    if (GloData.getCustomerDTO().getCreditCase() == 0){
                                        Toast.makeText(getActivity(),"请选择信用情况",Toast.LENGTH_SHORT).show();
                                    }else if (selectedCreditRecord == 0){
                                        selectedCreditRecord = GloData.getCustomerDTO().getCreditCase();
                                        saveData();
                                    }else {
                                        saveData();
                                    }
                                }else {
                                    if (GloData.getCustomerDTO().getCreditCase() == 0){
                                        Toast.makeText(getActivity(),"请选择信用情况",Toast.LENGTH_SHORT).show();
                                    }else if (selectedCreditRecord == 0){
                                        selectedCreditRecord = GloData.getCustomerDTO().getCreditCase();
                                        saveData();
                                    }else {
                                        saveData();
                                    }
                                }
                            }else {
                                if (GloData.getCustomerDTO().isHaveLoan() == 0){
                                    Toast.makeText(getActivity(),"请选择是否有贷款记录",Toast.LENGTH_SHORT).show();
                                }else if (selectedLoan == 0){
                                    selectedLoan = GloData.getCustomerDTO().isHaveLoan();
                                    if (GloData.getCustomerDTO().getCreditCase() == 0){
                                        Toast.makeText(getActivity(),"请选择信用情况",Toast.LENGTH_SHORT).show();
                                    }else if (selectedCreditRecord == 0){
                                        selectedCreditRecord = GloData.getCustomerDTO().getCreditCase();
                                        saveData();
                                    }else {
                                        saveData();
                                    }
                                }else {
                                    if (GloData.getCustomerDTO().getCreditCase() == 0){
                                        Toast.makeText(getActivity(),"请选择信用情况",Toast.LENGTH_SHORT).show();
                                    }else if (selectedCreditRecord == 0){
                                        selectedCreditRecord = GloData.getCustomerDTO().getCreditCase();
                                        saveData();
                                    }else {
                                        saveData();
                                    }
                                }
                            }
                        }else {
                            if (GloData.getCustomerDTO().isHaveLoan() == 0){
                                Toast.makeText(getActivity(),"请选择是否有贷款记录",Toast.LENGTH_SHORT).show();
                            }else if (selectedLoan == 0){
                                selectedLoan = GloData.getCustomerDTO().isHaveLoan();
                                if (GloData.getCustomerDTO().getCreditCase() == 0){
                                    Toast.makeText(getActivity(),"请选择信用情况",Toast.LENGTH_SHORT).show();
                                }else if (selectedCreditRecord == 0){
                                    selectedCreditRecord = GloData.getCustomerDTO().getCreditCase();
                                    saveData();
                                }else {
                                    saveData();
                                }
                            }else {
                                if (GloData.getCustomerDTO().getCreditCase() == 0){
                                    Toast.makeText(getActivity(),"请选择信用情况",Toast.LENGTH_SHORT).show();
                                }else if (selectedCreditRecord == 0){
                                    selectedCreditRecord = GloData.getCustomerDTO().getCreditCase();
                                    saveData();
                                }else {
                                    saveData();
                                }
                            }
                        }
                    }else{
                        if (GloData.getCustomerDTO().getCarPropety() == 0){
                            Toast.makeText(getActivity(),"请选择是否有车产",Toast.LENGTH_SHORT).show();
                        }else if (selectedCar == 0){
                            selectedCar = GloData.getCustomerDTO().getCarPropety();
                            if (GloData.getCustomerDTO().isHaveLoan() == 0){
                                Toast.makeText(getActivity(),"请选择是否有贷款记录",Toast.LENGTH_SHORT).show();
                            }else if (selectedLoan == 0){
                                selectedLoan = GloData.getCustomerDTO().isHaveLoan();
                                if (GloData.getCustomerDTO().getCreditCase() == 0){
                                    Toast.makeText(getActivity(),"请选择信用情况",Toast.LENGTH_SHORT).show();
                                }else if (selectedCreditRecord == 0){
                                    selectedCreditRecord = GloData.getCustomerDTO().getCreditCase();
                                    saveData();
                                }else {
                                    saveData();
                                }
                            }else {
                                if (GloData.getCustomerDTO().getCreditCase() == 0){
                                    Toast.makeText(getActivity(),"请选择信用情况",Toast.LENGTH_SHORT).show();
                                }else if (selectedCreditRecord == 0){
                                    selectedCreditRecord = GloData.getCustomerDTO().getCreditCase();
                                    saveData();
                                }else {
                                    saveData();
                                }
                            }
                        }else {
                            // Branch where credit card, house and car fields were all already
                            // nonzero; only the loan and credit-case checks remain.
                            if (GloData.getCustomerDTO().isHaveLoan() == 0){
                                Toast.makeText(getActivity(),"请选择是否有贷款记录",Toast.LENGTH_SHORT).show();
                            }else if (selectedLoan == 0){
                                selectedLoan = GloData.getCustomerDTO().isHaveLoan();
                                if (GloData.getCustomerDTO().getCreditCase() == 0){
                                    Toast.makeText(getActivity(),"请选择信用情况",Toast.LENGTH_SHORT).show();
                                }else if (selectedCreditRecord == 0){
                                    selectedCreditRecord = GloData.getCustomerDTO().getCreditCase();
                                    saveData();
                                }else {
                                    saveData();
                                }
                            }else {
                                // With all four earlier answers present, a creditCase of 0 here
                                // still shows 请选择信用情况 and blocks the save.
                                if (GloData.getCustomerDTO().getCreditCase() == 0){
                                    Toast.makeText(getActivity(),"请选择信用情况",Toast.LENGTH_SHORT).show();
                                }else if (selectedCreditRecord == 0){
                                    selectedCreditRecord = GloData.getCustomerDTO().getCreditCase();
                                    saveData();
                                }else {
                                    saveData();
                                }
                            }
                        }
                    }
                }
                break;
            // Only btn_save is given this listener in initView, so other ids fall through doing
            // nothing.
            default:
                break;
        }
    }

    /**
     * 数据修改
     */
    private void saveData() {
        // Builds the form body from the selected* fields, not from the record, so onClick must
        // have filled any that were still 0. Each long becomes its decimal string: selectedHouse 3
        // is sent as "3", meaning 商铺.
        HttpParams params = new HttpParams();
        params.put("haveCreditCard",selectedCreditCard+"");
        params.put("housePropety",selectedHouse+"");
        params.put("carPropety",selectedCar+"");
        params.put("haveLoan",selectedLoan+"");
        params.put("creditCase",selectedCreditRecord+"");

        // The request is tagged with this fragment and asks for CacheMode.NO_CACHE; the reply is
        // delivered to the DialogCallback subclass below, which is built with the hosting activity
        // and String.class, so the body arrives as a String.
        OkHttpUtils.post("https://app.example/api/customer/edit").tag(this)
                .params(params).cacheMode(CacheMode.NO_CACHE)
                .execute(new DialogCallback<String>(getActivity(), String.class,null) {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    // The body must be a JSON object with an integer statusCode: 200 means success
                    // with the updated customer under data, anything else carries a message to
                    // show.
                    JSONObject jsonObject = new JSONObject(s);
                    int statusCode = jsonObject.getInt("statusCode");
                    Gson gson = new Gson();
                    if (statusCode == 200){
                        String data = jsonObject.getString("data");
                        TypeToken<CustomerDTO> typeToken = new TypeToken<CustomerDTO>(){};
                        // Gson maps the data string onto a CustomerDTO through the TypeToken's
                        // type.
                        CustomerDTO customerDTO = gson.fromJson(data,typeToken.getType());
                        // The server's copy replaces the shared record, so later screens and the
                        // next spinner restore show what was saved rather than the local
                        // selections.
                        GloData.setCustomerDTO(customerDTO);
                        // The same customer is also written as JSON to SharedPreferences under
                        // "custormer", keeping a copy beyond this process's memory.
                        SharedPreferencesUtil.putString(getActivity(),"custormer","custormer",gson.toJson(customerDTO));
                        Toast.makeText(getActivity(),"保存成功",Toast.LENGTH_SHORT).show();
                    }else {
                        // A non-200 reply without a message key makes getString throw
                        // JSONException, so the catch below shows 保存失败 instead.
                        String message = jsonObject.getString("message");
                        Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Reached for a body that is not a JSON object or lacks statusCode or data;
                    // GloData and SharedPreferences are left untouched because they are only
                    // written after that parsing succeeded.
                    e.printStackTrace();
                    Toast.makeText(getActivity(),"保存失败",Toast.LENGTH_SHORT).show();
                }
            }

            // Left empty, so any body delivered here is ignored.
            @Override
            public void onCacheResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                // Failures go to DialogCallback's own handling with nothing added; the selected*
                // fields and the record keep their values, so pressing save again resends the same
                // answers.
                super.onError(isFromCache, call, response, e);
            }
        });
    }

}
