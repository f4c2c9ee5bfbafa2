{"code":200,"status":0,"nexttime":60}
