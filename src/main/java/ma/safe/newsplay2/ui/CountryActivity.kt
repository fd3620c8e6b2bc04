/*
 * Country picker: it loads the country list from the API, shows it in a RecyclerView, and on a tap
 * stores the chosen country and its language in shared preferences before opening MainActivity.
 * onCreate builds the list and adapter first, so requestCountries can pass results to mAdapter
 * whenever the asynchronous callback fires. A success response with a non-null body fills the
 * adapter. Any other response, or a network failure that was not a cancellation, goes to
 * onFailRequest.
 */
package ma.safe.newsplay2.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ma.safe.newsplay2.BaseActivity
import ma.safe.newsplay2.MainActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.Shared.Tools
import ma.safe.newsplay2.connection.response.ResponseCountry
import ma.safe.newsplay2.model.Country
import ma.safe.newsplay2.model.enums.Lang
import ma.safe.newsplay2.ui.adapter.CountryRecyclerViewAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CountryActivity : BaseActivity() {

    lateinit var mAdapter: CountryRecyclerViewAdapter


    companion object {
        fun navigate(activity: Activity) {
            val i = Intent(activity, CountryActivity::class.java)
            activity.startActivity(i)
        }
        /**
         * Builds the launch Intent without starting it, leaving the launch to the caller.
         */
        fun navigateBase(context: Context): Intent{
            val i = Intent(context, CountryActivity::class.java)
            return i
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_country)
        initUI()
        requestCountries()
        Tools.setSystemBarLight(this)
    }

    lateinit var mLayoutManager: LinearLayoutManager

    private fun initUI(){
        val recyclerView = findViewById<RecyclerView>(R.id.lsv_countries)
        mLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = mLayoutManager
        mAdapter = CountryRecyclerViewAdapter(serviceManager)
        mAdapter.setOnItemClickListener(object : CountryRecyclerViewAdapter.OnItemClickListener {
            override fun onItemNewsClick(view: View, obj: Country) {
                setCountry(obj)
            }
        })
        recyclerView.adapter = mAdapter
    }

    private fun setCountry(country: Country) {
        // Lang.valueOf needs the ISO code to match an enum constant name exactly, including case.
        // Any other value throws IllegalArgumentException after countries has already been written
        // and before MainActivity opens.
        sharedPerf.countries = country.iso
        sharedPerf.lang = Lang.valueOf(country.iso).lang

        Log.i("SET#COUNTRY", sharedPerf.countries)
        Log.i("SET#COUNTRY", sharedPerf.lang)

        // finish removes the picker from the back stack, so pressing back in MainActivity does not
        // return here.
        MainActivity.navigate(this)
        finish()
    }

    private fun requestCountries() {
        // get cids and sids
        serviceManager.getCountyIds()
        serviceManager.getSourceIds()
        serviceManager.getDao().lastNotificationId
        val call = api.getCountries()
        if(call != null) {
            call.enqueue(object : Callback<ResponseCountry> {
                override fun onResponse(
                    call: Call<ResponseCountry>,
                    response: Response<ResponseCountry>
                ) {
                    val resp: ResponseCountry? = response.body()
                    // A null body and a status other than Constant.STATUS_SUCCESS are both treated
                    // as failure.
                    if (resp != null && resp.status.equals(Constant.STATUS_SUCCESS)) {
                        displayCountries(resp.countries)
                    } else {
                        onFailRequest()
                    }
                }

                override fun onFailure(call: Call<ResponseCountry>, t: Throwable) {
                    // Cancelled calls are ignored here, so only other failures reach
                    // onFailRequest.
                    if (!call.isCanceled) {
                        onFailRequest()
                    }
                }
            })
        }
    }



    private fun displayCountries(countries: ArrayList<Country>) {
        mAdapter.setData(countries)
        // The adapter redraw is posted through runOnUiThread, so it runs on the UI thread
        // whichever thread delivers the callback.
        runOnUiThread { mAdapter.notifyDataSetChanged() }
    }

    private fun onFailRequest() {

    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
