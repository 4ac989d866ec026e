/*
 * A bottom-sheet dialog that walks the user through four steps in order: province, city, district,
 * then school. selectFlag records the current step. Picking a row in the shared region list stores
 * that row's id and name, moves to the next step and fetches the next level from NetManager.api.
 * getProvince, getCity and getQ all refill oneData and show it through one SelectClassAdapter.
 * getSchool switches to a second RecyclerView backed by a fresh SchoolAdapter. Tapping a school
 * sends every chosen id and name through listener, saves the school id and dismisses the dialog. A
 * request that throws instead dismisses the dialog and runs closeBg.
 */
package com.syvovik.parent.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvovik.parent.R
import com.syvovik.parent.net.ObtainProvinceVOS
import com.syvovik.parent.net.SchoolVO
import com.syvovik.parent.net.SchoolVOS
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.net.toParams
import com.syvovik.parent.ui.adapter.SchoolAdapter
import com.syvovik.parent.ui.adapter.SelectClassAdapter
import com.syvovik.parent.utils.MMKVUtil
import com.cy.dialog.BaseDialog

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class CreateInfoDialog(
    context: Context
) : BaseDialog(context) {
    /**
     * Id of a school chosen earlier; when it is non-zero, getSchool passes it to setDrawable so
     * that row is marked.
     */
    var sId = 0
    /**
     * Ids 0 mean "not chosen". onCreate reads them once, so a caller that wants to reopen at the
     * school step sets all three before the dialog is first shown.
     */
    var qId = 0
    var cityId = 0
    var provinceId = 0
    /**
     * Receives the tapped school, the three region ids, that school's schoolId and the three
     * region names.
     */
    var listener: ((school: SchoolVO, pId: Int, cId: Int, qId: Int, sId: Int, pName: String, cName: String, qName: String) -> Unit)? =
        null
    /**
     * Runs from the close button, and when a list fails to load, after dismiss.
     */
    var closeBg: (() -> Unit)? = null
    private var mAdapter: SelectClassAdapter? = null
    /**
     * Backing list for the province, city and district levels; each load clears and refills it,
     * and setPosition searches it.
     */
    var oneData = mutableListOf<ObtainProvinceVOS>()
    var schoolData = mutableListOf<SchoolVOS>()
    /**
     * Each view field starts as a detached view so it is never null; initId swaps in the real
     * views from the layout.
     */
    private var rvClass: RecyclerView = RecyclerView(context)
    private var provinceText: TextView = TextView(context)
    private var cityText: TextView = TextView(context)
    private var qxText: TextView = TextView(context)
    private var schoolClass: RecyclerView = RecyclerView(context)
    private var noDataView: RelativeLayout = RelativeLayout(context)
    private var rlPro: RelativeLayout = RelativeLayout(context)
    private var viewP: View = View(context)
    private var rlCity: RelativeLayout = RelativeLayout(context)
    private var viewC: View = View(context)
    private var rlQ: RelativeLayout = RelativeLayout(context)
    private var viewQ: View = View(context)
    private var rlS: RelativeLayout = RelativeLayout(context)
    private var viewS: View = View(context)
    private var imageClose: ImageView = ImageView(context)
    private var schoolAdapter: SchoolAdapter? = null

    // 0 province, 1 city, 2 district, 3 school
    var selectFlag = 0
    private var schoolText: TextView = TextView(context)
    /**
     * Header names; initData shows any that are non-empty when the dialog opens straight at the
     * school step.
     */
    var pName = ""
    var cName = ""
    var qName = ""

    /**
     * initId must run before initData and initListener, because both touch the views. initListener
     * must run after initData, which creates mAdapter; otherwise mAdapter?.listener would be
     * skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView(R.layout.dialog_create_school)
        initView()
        initId()
        initData()
        initListener()
    }

    private fun initId() {
        rvClass = findViewById(R.id.rv_class)
        provinceText = findViewById(R.id.provinceText)
        cityText = findViewById(R.id.cityText)
        qxText = findViewById(R.id.qxText)
        schoolClass = findViewById(R.id.school_class)
        noDataView = findViewById(R.id.noDataView)
        rlPro = findViewById(R.id.rlPro)
        viewP = findViewById(R.id.viewP)
        rlCity = findViewById(R.id.rlCity)
        viewC = findViewById(R.id.viewC)
        rlQ = findViewById(R.id.rlQ)
        viewQ = findViewById(R.id.viewQ)
        rlS = findViewById(R.id.rlS)
        viewS = findViewById(R.id.viewS)
        imageClose = findViewById(R.id.imageClose)
        schoolText = findViewById(R.id.schoolText)
    }

    /**
     * Chooses the starting step. For example, provinceId=5, cityId=0 starts at the province list;
     * 5/8/12 opens the school list directly.
     */
    private fun initData() {
        mAdapter = SelectClassAdapter()
        rvClass.layoutManager = LinearLayoutManager(context)
        rvClass.adapter = mAdapter
        window?.setWindowAnimations(R.style.bottom_dialog_anim)
        setCanceledOnTouchOutside(false)
        if (provinceId == 0 || cityId == 0 || qId == 0) {
            getProvince()
        } else {
            getSchool()
            // An empty name leaves the layout's default label text in place.
            if (pName != "") {
                provinceText.text = pName
            }
            if (cName != "") {
                cityText.text = cName
            }
            if (qName != "") {
                qxText.text = qName
            }
        }
    }

    /**
     * Loads the top level: type "1" with an empty status value.
     */
    private fun getProvince() {

        schoolClass.visibility = View.GONE
        rvClass.visibility = View.VISIBLE
        noDataView.visibility = View.GONE
        // Each call launches its own main-thread coroutine, so the views can be updated after the
        // suspending request returns.
        MainScope().launch {
            // The try wraps the whole block, so an exception during the view updates also
            // dismisses the dialog.
            try {
                val res = NetManager.api.getObtainprovince(toParams("type" to "1", "status" to ""))
                // A non-zero code or null data leaves the views as they were set before launch.
                if (res.code == 0) {
                    res.data?.let {
                        oneData.clear()
                        oneData.addAll(it)
                        // An empty result shows noDataView, but the header updates below still
                        // run.
                        if (it.isEmpty()) {
                            schoolClass.visibility = View.GONE
                            rvClass.visibility = View.GONE
                            noDataView.visibility = View.VISIBLE
                        }
                        // Marks the province chosen earlier, if any.
                        if (provinceId != 0) {
                            mAdapter?.setDrawable(provinceId)
                        }
                        mAdapter?.setNewInstance(oneData)
                        mAdapter?.notifyDataSetChanged()
                        setPosition(provinceId)
                        // Header state for this step: only the province row and its underline are
                        // shown.
                        rlPro.visibility = View.VISIBLE
                        viewP.visibility = View.VISIBLE
                        rlCity.visibility = View.INVISIBLE
                        viewC.visibility = View.INVISIBLE
                        rlQ.visibility = View.INVISIBLE
                        viewQ.visibility = View.INVISIBLE
                        rlS.visibility = View.INVISIBLE
                        viewS.visibility = View.INVISIBLE
                    }
                }
            }catch (e:Exception){
                dismiss()
                closeBg?.invoke()
            }
        }
    }

    /**
     * Makes the window full width and content height, pinned to the bottom of the screen.
     */
    private fun initView() {
        val params = WindowManager.LayoutParams()
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM
        window?.attributes = params
    }

    private fun initListener() {
        // Clears the list at once so the old level is not tappable during the fetch. Then it acts
        // on selectFlag; for example, flag 0 with a row of id 11 sets provinceId=11 and flag 1,
        // then calls getCity(11). cityId and qId are not reset here, so getCity can still mark an
        // earlier city. Flag 3 has no branch, because school taps go through schoolAdapter.
        mAdapter?.listener = { select ->
            oneData.clear()
            mAdapter?.setNewInstance(null)
            when (selectFlag) {
                0 -> {
                    selectFlag = 1
                    provinceId = select.id
                    pName = select.name
                    provinceText.text = select.name
                    viewP.visibility = View.INVISIBLE
                    rlCity.visibility = View.VISIBLE
                    cityText.text = "选择城市"
                    getCity(select.id)
                }
                1 -> {
                    selectFlag = 2
                    cityId = select.id
                    cName = select.name
                    cityText.text = select.name
                    viewC.visibility = View.INVISIBLE
                    rlQ.visibility = View.VISIBLE
                    qxText.text = "选择区县"
                    getQ(select.id)
                }
                2 -> {
                    selectFlag = 3
                    qId = select.id
                    qName = select.name
                    qxText.text = select.name
                    viewQ.visibility = View.INVISIBLE
                    rlS.visibility = View.VISIBLE
                    schoolText.text="选择学校"
                    getSchool()
                }
            }
        }
        // Closing by hand also runs closeBg, unlike picking a school.
        imageClose.setOnClickListener {
            dismiss()
            closeBg?.invoke()
        }
        // Returns to the province step from any later step.
        rlPro.setOnClickListener {
            selectFlag = 0
            getProvince()
        }
        // Does nothing until a province is chosen. Setting selectFlag after the call is fine,
        // because the selection listener reads it only on a later tap.
        rlCity.setOnClickListener {
            if (provinceId != 0) {
                getCity(provinceId)
                selectFlag = 1
            }
        }
        rlQ.setOnClickListener {
            if (cityId != 0) {
                getQ(cityId)
                selectFlag = 2
            }
        }
        // The school step needs all three region ids.
        rlS.setOnClickListener {
            if (provinceId != 0 && cityId != 0 && qId != 0) {
                getSchool()
                selectFlag = 3
            }
        }
    }

    /**
     * Builds a new SchoolAdapter on every call, so the click handler set at the end of this method
     * is attached to the adapter now shown.
     */
    private fun getSchool() {
        schoolAdapter = SchoolAdapter()
        schoolClass.layoutManager = LinearLayoutManager(context)
        schoolClass.adapter = schoolAdapter
        schoolClass.visibility = View.VISIBLE
        rvClass.visibility = View.GONE
        noDataView.visibility = View.GONE
        MainScope().launch {
            val res = try {
                // Sends the three region ids as province, city and area.
                NetManager.api.getProvincialSchool(
                    toParams(
                        "province" to provinceId.toString(),
                        "city" to cityId.toString(),
                        "area" to qId.toString(),
                    )
                )
            } catch (e: Exception) {
                dismiss()
                closeBg?.invoke()
                return@launch
            }
            if (res.code == 0) {
                // Treated as empty if there are no groups or the first group has no schools. For
                // example, [group with 0 schools, group with 3] still shows noDataView. Null data
                // falls to the else branch, where let does nothing.
                if (res.data?.size == 0 || res.data?.get(0)?.schoolVOS?.size == 0) {
                    schoolClass.visibility = View.GONE
                    rvClass.visibility = View.GONE
                    noDataView.visibility = View.VISIBLE
                } else {
                    res.data?.let {
                        schoolData.clear()
                        schoolData.addAll(it)
                        if (sId != 0) {
                            schoolAdapter?.setDrawable(sId)
                        }
                        schoolAdapter?.setNewInstance(schoolData)
                        schoolAdapter?.notifyDataSetChanged()
                    }
                }
                // Header state for this step: all four rows are visible and only the school row is
                // underlined.
                rlPro.visibility = View.VISIBLE
                viewP.visibility = View.INVISIBLE
                rlCity.visibility = View.VISIBLE
                viewC.visibility = View.INVISIBLE
                rlQ.visibility = View.VISIBLE
                viewQ.visibility = View.INVISIBLE
                rlS.visibility = View.VISIBLE
                viewS.visibility = View.VISIBLE
            }
        }
        // Set right after launch, so it is in place before the fetched rows appear. The tapped
        // school's schoolId is reported as sId and stored under "sId".
        schoolAdapter?.listener = {
            listener?.invoke(
                it,
                provinceId,
                cityId,
                qId,
                it.schoolId,
                pName,
                cName,
                qName
            )
            MMKVUtil.saveInt("sId", it.schoolId)
            dismiss()
        }
    }

    /**
     * Loads districts: type "3" with the city id as status.
     */
    private fun getQ(cityId: Int) {
        schoolClass.visibility = View.GONE
        rvClass.visibility = View.VISIBLE
        noDataView.visibility = View.GONE
        MainScope().launch {
            val res = try {
                NetManager.api.getObtainprovince(
                    toParams("type" to "3", "status" to cityId.toString())
                )
            } catch (e: Exception) {
                dismiss()
                closeBg?.invoke()
                return@launch
            }
            if (res.code == 0) {
                res.data?.let {
                    oneData.clear()
                    oneData.addAll(it)
                    if (it.isEmpty()) {
                        schoolClass.visibility = View.GONE
                        rvClass.visibility = View.GONE
                        noDataView.visibility = View.VISIBLE
                    }
                    if (qId != 0) {
                        mAdapter?.setDrawable(qId)
                    }
                    mAdapter?.setNewInstance(oneData)
                    mAdapter?.notifyDataSetChanged()
                    // Scrolls to the group holding the district chosen earlier.
                    setPosition(qId)
                    rlPro.visibility = View.VISIBLE
                    viewP.visibility = View.INVISIBLE
                    rlCity.visibility = View.VISIBLE
                    viewC.visibility = View.INVISIBLE
                    rlQ.visibility = View.VISIBLE
                    viewQ.visibility = View.VISIBLE
                    rlS.visibility = View.INVISIBLE
                    viewS.visibility = View.INVISIBLE
                }
            }
        }
    }

    // Scrolls the list to the group that contains the given id
    private fun setPosition(id: Int) {
        // Visits every group; break only leaves the inner loop. The scroll call runs once per
        // group with the position found so far, so the last call targets the last group containing
        // id, or 0 if none does. For example, id in group 2 of 4 scrolls to 0, 0, 2, 2.
        var position = 0
        oneData.forEachIndexed { index, obtainProvinceVOS ->
            for (vo in obtainProvinceVOS.obtainprovinceVOS) {
                if (vo.id == id) {
                    position = index
                    break
                }
            }
            // An id of 0 means nothing was chosen yet, so no scroll is made.
            if (id != 0) {
                rvClass.smoothScrollToPosition(position)
            }
        }
    }

    /**
     * Loads cities: type "2" with the province id as status.
     */
    private fun getCity(provinceId: Int) {
        schoolClass.visibility = View.GONE
        rvClass.visibility = View.VISIBLE
        noDataView.visibility = View.GONE
        MainScope().launch {
            val res = try {
                NetManager.api.getObtainprovince(
                    toParams("type" to "2", "status" to provinceId.toString())
                )
            } catch (e: Exception) {
                dismiss()
                closeBg?.invoke()
                return@launch
            }
            if (res.code == 0) {
                res.data?.let {
                    oneData.clear()
                    oneData.addAll(it)
                    if (it.isEmpty()) {
                        schoolClass.visibility = View.GONE
                        rvClass.visibility = View.GONE
                        noDataView.visibility = View.VISIBLE
                    }
                    if (cityId != 0) {
                        mAdapter?.setDrawable(cityId)
                    }
                    mAdapter?.setNewInstance(oneData)
                    mAdapter?.notifyDataSetChanged()
                    setPosition(cityId)
                    rlPro.visibility = View.VISIBLE
                    viewP.visibility = View.INVISIBLE
                    rlCity.visibility = View.VISIBLE
                    viewC.visibility = View.VISIBLE
                    rlQ.visibility = View.INVISIBLE
                    viewQ.visibility = View.INVISIBLE
                    rlS.visibility = View.INVISIBLE
                    viewS.visibility = View.INVISIBLE
                }
            }
        }
    }
}
