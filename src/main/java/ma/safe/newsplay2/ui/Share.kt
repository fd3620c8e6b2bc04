package ma.safe.newsplay2.ui

import android.app.Activity
import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.model.News

// The news screen's share buttons, sharing through Constant.buttonShare like the feed's.

fun ShareActionFunction(news: News, activity: Activity, type: String) = Constant.buttonShare(news, activity, type)

fun TwitterShareFunction(news: News, activity: Activity, type: String) = Constant.buttonShare(news, activity, type)

fun FacebookShareFunction(news: News, activity: Activity, type: String) = Constant.buttonShare(news, activity, type)
