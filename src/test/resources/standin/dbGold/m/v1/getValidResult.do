{"code":200,"status":true}
