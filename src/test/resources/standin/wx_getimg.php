{"data":[{"mopenid":"standin-user","nickname":"stand-in user","headimgurl":"http://127.0.0.1:8080/img/icon.png"}]}
