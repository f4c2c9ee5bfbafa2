{"code":200,"deleteids":[]}
