{"1":{"appcode":"99","baoming":"cn.wps.moffice_eng"}}
