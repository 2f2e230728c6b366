package com.dorvaren.qpalskf

/** Result payload of the content beans; no field of it is read. */
class ResultBeanData
