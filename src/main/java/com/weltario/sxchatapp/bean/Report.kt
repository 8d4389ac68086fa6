package com.weltario.sxchatapp.bean

/** One report reason of /reportType; the app reads none of its fields. */
class Report
