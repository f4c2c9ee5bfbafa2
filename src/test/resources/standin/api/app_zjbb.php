{"isopen":1,"allnum":1,"1":{"appid":12,"apptitle":"WPS","appico":"${server}/img/icon.png","dburl":"","downurl":"${server}/img/icon.png","packname":"cn.wps.moffice_eng","appcode":"1","appver":"1.0"}}
